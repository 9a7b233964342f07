/*
 * Fills the two injectable fields of a BaseActivity from Dagger providers. The static create
 * factory builds an injector that holds one provider per field. injectMembers asks each provider
 * for a value and hands it to the matching static inject method, which writes the field directly.
 * Those static setters can also be called on their own with a value already in hand.
 */
package com.renralor.singleradio.ui.base;

import com.renralor.singleradio.data.local.PreferencesHelper;
import com.renralor.singleradio.data.local.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector
    implements MembersInjector<BaseActivity> {
  private final Provider<UserSession> mUserSessionProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public BaseActivity_MembersInjector(
      Provider<UserSession> mUserSessionProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.mUserSessionProvider = mUserSessionProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<UserSession> mUserSessionProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new BaseActivity_MembersInjector(mUserSessionProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The session is set before the preferences helper; whether get() makes a new instance or
    // reuses one is up to each provider.
    injectMUserSession(instance, mUserSessionProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectMUserSession(BaseActivity instance, UserSession mUserSession) {
    instance.mUserSession = mUserSession;
  }

  public static void injectPreferencesHelper(BaseActivity instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
