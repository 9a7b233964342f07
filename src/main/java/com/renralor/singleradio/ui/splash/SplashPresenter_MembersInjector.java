/*
 * Sets the UserSession field inherited from BasePresenter on a SplashPresenter that already
 * exists, taking a fresh value from the provider on each injectMembers call. SplashPresenter
 * declares no injected fields of its own, so this is the only field set.
 */
package com.renralor.singleradio.ui.splash;

import com.renralor.singleradio.data.local.UserSession;
import com.renralor.singleradio.ui.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {
  private final Provider<UserSession> userSessionProvider;

  public SplashPresenter_MembersInjector(Provider<UserSession> userSessionProvider) {
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<SplashPresenter> create(Provider<UserSession> userSessionProvider) {
    return new SplashPresenter_MembersInjector(userSessionProvider);
  }

  @Override
  public void injectMembers(SplashPresenter instance) {
    BasePresenter_MembersInjector.injectUserSession(instance, userSessionProvider.get());
  }
}
