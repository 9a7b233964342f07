/*
 * Sets the one injectable field of BaseFragment, the user session, from a Dagger provider. create
 * wraps the provider, and injectMembers fetches a session and passes it to the static setter. That
 * setter assigns the field directly and can also be called alone with a ready value.
 */
package com.renralor.singleradio.ui.base;

import com.renralor.singleradio.data.local.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector
    implements MembersInjector<BaseFragment> {
  private final Provider<UserSession> mUserSessionProvider;

  public BaseFragment_MembersInjector(Provider<UserSession> mUserSessionProvider) {
    this.mUserSessionProvider = mUserSessionProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<UserSession> mUserSessionProvider) {
    return new BaseFragment_MembersInjector(mUserSessionProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectMUserSession(instance, mUserSessionProvider.get());
  }

  public static void injectMUserSession(BaseFragment instance, UserSession mUserSession) {
    instance.mUserSession = mUserSession;
  }
}
