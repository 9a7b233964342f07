/*
 * Sets the UserSession field inherited from BasePresenter on a MainPresenter that already exists,
 * taking a fresh value from the provider on each injectMembers call. MainPresenter declares no
 * injected fields of its own, so this is the only field set.
 */
package com.renralor.singleradio.ui.main;

import com.renralor.singleradio.data.local.UserSession;
import com.renralor.singleradio.ui.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<UserSession> userSessionProvider;

  public MainPresenter_MembersInjector(Provider<UserSession> userSessionProvider) {
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<MainPresenter> create(Provider<UserSession> userSessionProvider) {
    return new MainPresenter_MembersInjector(userSessionProvider);
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    BasePresenter_MembersInjector.injectUserSession(instance, userSessionProvider.get());
  }
}
