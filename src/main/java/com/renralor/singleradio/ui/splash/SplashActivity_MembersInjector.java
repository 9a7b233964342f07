package com.renralor.singleradio.ui.splash;

import com.renralor.singleradio.data.local.PreferencesHelper;
import com.renralor.singleradio.data.local.UserSession;
import com.renralor.singleradio.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of an existing SplashActivity. It sets the UserSession and
 * PreferencesHelper fields that BaseActivity declares, through BaseActivity_MembersInjector, and
 * then its own splashPresenter field. injectMembers takes one value from each provider per call
 * and sets them in that order, base fields first. create and the constructor only store the three
 * providers; nothing is fetched until injectMembers runs.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<UserSession> mUserSessionProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<SplashPresenter> splashPresenterProvider;

  public SplashActivity_MembersInjector(Provider<UserSession> mUserSessionProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<SplashPresenter> splashPresenterProvider) {
    this.mUserSessionProvider = mUserSessionProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.splashPresenterProvider = splashPresenterProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<UserSession> mUserSessionProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<SplashPresenter> splashPresenterProvider) {
    return new SplashActivity_MembersInjector(mUserSessionProvider, preferencesHelperProvider, splashPresenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    BaseActivity_MembersInjector.injectMUserSession(instance, mUserSessionProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectSplashPresenter(instance, splashPresenterProvider.get());
  }

  public static void injectSplashPresenter(SplashActivity instance,
      SplashPresenter splashPresenter) {
    // Writes the field directly, which works because splashPresenter is package-visible rather
    // than private in SplashActivity.
    instance.splashPresenter = splashPresenter;
  }
}
