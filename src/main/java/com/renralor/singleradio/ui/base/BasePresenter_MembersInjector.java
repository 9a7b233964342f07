/*
 * Injects the user session into any BasePresenter, whatever its view type T. create returns a
 * typed injector around the provider, and injectMembers fetches a session and passes it to the
 * static setter. The field write does not depend on T, which only keeps the generic signatures in
 * line with BasePresenter<T>.
 */
package com.renralor.singleradio.ui.base;

import com.renralor.singleradio.data.local.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePresenter_MembersInjector<T extends MvpView>
    implements MembersInjector<BasePresenter<T>> {
  private final Provider<UserSession> userSessionProvider;

  public BasePresenter_MembersInjector(Provider<UserSession> userSessionProvider) {
    this.userSessionProvider = userSessionProvider;
  }

  public static <T extends MvpView> MembersInjector<BasePresenter<T>> create(
      Provider<UserSession> userSessionProvider) {
    return new BasePresenter_MembersInjector<T>(userSessionProvider);
  }

  @Override
  public void injectMembers(BasePresenter<T> instance) {
    injectUserSession(instance, userSessionProvider.get());
  }

  public static <T extends MvpView> void injectUserSession(BasePresenter<T> instance,
      UserSession userSession) {
    instance.userSession = userSession;
  }
}
