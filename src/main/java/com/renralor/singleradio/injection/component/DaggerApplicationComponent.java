/*
 * Dagger-built implementation of ApplicationComponent: Builder takes an ApplicationModule, the
 * constructor wires providers in initialize, and the provision and inject methods read from those
 * providers. The PreferencesHelper, AppApi, DataManager and UserSession providers are wrapped in
 * DoubleCheck, so each object is created on first request and the same instance is returned
 * afterward by this component. Context and Application are fetched from the module on every call.
 */
package com.renralor.singleradio.injection.component;

import android.app.Application;
import android.content.Context;

import com.renralor.singleradio.data.DataManager;
import com.renralor.singleradio.data.DataManager_Factory;
import com.renralor.singleradio.data.local.PreferencesHelper;
import com.renralor.singleradio.data.local.PreferencesHelper_Factory;
import com.renralor.singleradio.data.local.UserSession;
import com.renralor.singleradio.data.local.UserSession_Factory;
import com.renralor.singleradio.data.remote.AppApi;
import com.renralor.singleradio.injection.module.ApplicationModule;
import com.renralor.singleradio.injection.module.ApplicationModule_ProvideApplicationFactory;
import com.renralor.singleradio.injection.module.ApplicationModule_ProvideContextFactory;
import com.renralor.singleradio.injection.module.ApplicationModule_ProvideRibotsServiceFactory;
import com.renralor.singleradio.ui.base.BaseFragment;
import com.renralor.singleradio.ui.base.BaseFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideContextProvider;

  private Provider<AppApi> provideRibotsServiceProvider;

  private Provider<PreferencesHelper> preferencesHelperProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<UserSession> userSessionProvider;

  private final ApplicationModule applicationModule;

  private DaggerApplicationComponent(ApplicationModule applicationModuleParam) {
    this.applicationModule = applicationModuleParam;
    initialize(applicationModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam) {
    // Order matters here: each factory captures the provider fields passed to it at creation, so a
    // provider must be assigned before any line that passes it on. Swapping lines would hand a
    // null provider to DataManager or UserSession.
    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(applicationModuleParam);
    this.preferencesHelperProvider = DoubleCheck.provider(PreferencesHelper_Factory.create(provideContextProvider));
    this.provideRibotsServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideRibotsServiceFactory.create(applicationModuleParam));
    this.dataManagerProvider = DoubleCheck.provider(DataManager_Factory.create(preferencesHelperProvider, provideContextProvider, provideRibotsServiceProvider));
    // UserSession receives the cached DataManager and PreferencesHelper, so all three share one
    // PreferencesHelper.
    this.userSessionProvider = DoubleCheck.provider(UserSession_Factory.create(dataManagerProvider, preferencesHelperProvider));
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  @Override
  public Context context() {
    // Calls the module directly rather than through provideContextProvider, so nothing is cached
    // here.
    return ApplicationModule_ProvideContextFactory.provideContext(applicationModule);
  }

  @Override
  public Application application() {
    return ApplicationModule_ProvideApplicationFactory.provideApplication(applicationModule);
  }

  @Override
  public AppApi appApi() {
    return provideRibotsServiceProvider.get();
  }

  @Override
  public PreferencesHelper preferencesHelper() {
    return preferencesHelperProvider.get();
  }

  @Override
  public DataManager dataManager() {
    return dataManagerProvider.get();
  }

  @Override
  public UserSession userSession() {
    return userSessionProvider.get();
  }

  private BaseFragment injectBaseFragment(BaseFragment instance) {
    // Sets BaseFragment's mUserSession to this component's single UserSession.
    BaseFragment_MembersInjector.injectMUserSession(instance, userSessionProvider.get());
    return instance;
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // checkNotNull throws NullPointerException on a null module.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public ApplicationComponent build() {
      // Throws IllegalStateException if applicationModule was never set, so applicationModule(...)
      // must be called before build().
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new DaggerApplicationComponent(applicationModule);
    }
  }
}
