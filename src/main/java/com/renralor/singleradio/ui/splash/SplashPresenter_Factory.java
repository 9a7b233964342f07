/*
 * Builds SplashPresenter for dependency injection. get constructs it with a DataManager from its
 * provider, then sets the UserSession field declared in BasePresenter through
 * BasePresenter_MembersInjector. The constructor runs first and the field is set second, because
 * the field can only be set once the object exists. Each get call makes a new instance. create and
 * newInstance are static entry points to the same steps.
 */
package com.renralor.singleradio.ui.splash;

import com.renralor.singleradio.data.DataManager;
import com.renralor.singleradio.data.local.UserSession;
import com.renralor.singleradio.ui.base.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserSession> userSessionProvider;

  public SplashPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<UserSession> userSessionProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public SplashPresenter get() {
    SplashPresenter instance = newInstance(dataManagerProvider.get());
    BasePresenter_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    return instance;
  }

  public static SplashPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<UserSession> userSessionProvider) {
    return new SplashPresenter_Factory(dataManagerProvider, userSessionProvider);
  }

  public static SplashPresenter newInstance(DataManager dataManager) {
    return new SplashPresenter(dataManager);
  }
}
