/*
 * Fills MainActivity's injected fields. injectMembers reads each provider once per call, sets the
 * two BaseActivity fields through BaseActivity's own injector and then sets the presenter
 * directly. Whether the values are new instances depends on how the providers are bound.
 */
package com.renralor.singleradio.ui.main;

import com.renralor.singleradio.data.local.PreferencesHelper;
import com.renralor.singleradio.data.local.UserSession;
import com.renralor.singleradio.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<UserSession> mUserSessionProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<MainPresenter> presenterProvider;

  public MainActivity_MembersInjector(Provider<UserSession> mUserSessionProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<MainPresenter> presenterProvider) {
    this.mUserSessionProvider = mUserSessionProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that only wraps the constructor with the same three providers.
   */
  public static MembersInjector<MainActivity> create(
      Provider<UserSession> mUserSessionProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<MainPresenter> presenterProvider) {
    return new MainActivity_MembersInjector(mUserSessionProvider, preferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    BaseActivity_MembersInjector.injectMUserSession(instance, mUserSessionProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the package-private field directly, so MainActivity.presenter must stay visible to this
   * package.
   */
  public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }
}
