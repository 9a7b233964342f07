/*
 * Dagger-built implementation of ConfigPersistentComponent that draws DataManager, UserSession and
 * PreferencesHelper from an ApplicationComponent and keeps one MainPresenter and one
 * SplashPresenter per instance. Callers build it with builder().applicationComponent(...).build(),
 * then call activityComponent(module) and use the returned ActivityComponentImpl to inject an
 * activity or fragment. ActivityComponentImpl is an inner class, so its injections read the outer
 * instance's parent component and presenter providers. An activity injected again through the same
 * instance receives the same presenters.
 */
package com.renralor.singleradio.injection.component;

import com.renralor.singleradio.data.DataManager;
import com.renralor.singleradio.data.local.UserSession;
import com.renralor.singleradio.injection.module.ActivityModule;
import com.renralor.singleradio.ui.base.BaseActivity;
import com.renralor.singleradio.ui.base.BaseActivity_MembersInjector;
import com.renralor.singleradio.ui.base.BaseFragment;
import com.renralor.singleradio.ui.base.BaseFragment_MembersInjector;
import com.renralor.singleradio.ui.main.MainActivity;
import com.renralor.singleradio.ui.main.MainActivity_MembersInjector;
import com.renralor.singleradio.ui.main.MainPresenter;
import com.renralor.singleradio.ui.main.MainPresenter_Factory;
import com.renralor.singleradio.ui.splash.SplashActivity;
import com.renralor.singleradio.ui.splash.SplashActivity_MembersInjector;
import com.renralor.singleradio.ui.splash.SplashPresenter;
import com.renralor.singleradio.ui.splash.SplashPresenter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<UserSession> userSessionProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  private Provider<SplashPresenter> splashPresenterProvider;

  private final ApplicationComponent applicationComponent;

  private DaggerConfigPersistentComponent(Builder builder) {
    this.applicationComponent = builder.applicationComponent;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // These adapters ask the parent on every get(); any single-instance behaviour comes from the
    // parent's own providers, not from here.
    this.dataManagerProvider = new com_renralor_singleradio_injection_component_ApplicationComponent_dataManager(builder.applicationComponent);
    this.userSessionProvider = new com_renralor_singleradio_injection_component_ApplicationComponent_userSession(builder.applicationComponent);
    // DoubleCheck caches the presenter on the first get(), so every MainActivity injected through
    // any activity component of this instance shares one MainPresenter. For example, two
    // activityComponent(...) calls that both inject a MainActivity hand over the same object.
    this.mainPresenterProvider = DoubleCheck.provider(MainPresenter_Factory.create(dataManagerProvider, userSessionProvider));
    this.splashPresenterProvider = DoubleCheck.provider(SplashPresenter_Factory.create(dataManagerProvider, userSessionProvider));
  }

  @Override
  public ActivityComponent activityComponent(ActivityModule activityModule) {
    // A null module throws NullPointerException. Each call returns a new ActivityComponentImpl,
    // but presenters still come from this instance's shared providers.
    Preconditions.checkNotNull(activityModule);
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Adapts the parent's dataManager() provision method into a Provider for MainPresenter_Factory
   * and SplashPresenter_Factory.
   */
  private static class com_renralor_singleradio_injection_component_ApplicationComponent_dataManager implements Provider<DataManager> {
    private final ApplicationComponent applicationComponent;

    com_renralor_singleradio_injection_component_ApplicationComponent_dataManager(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DataManager get() {
      // A null result from the parent throws NullPointerException with this message rather than
      // reaching a presenter.
      return Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_renralor_singleradio_injection_component_ApplicationComponent_userSession implements Provider<UserSession> {
    private final ApplicationComponent applicationComponent;

    com_renralor_singleradio_injection_component_ApplicationComponent_userSession(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserSession get() {
      return Preconditions.checkNotNull(applicationComponent.userSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public ConfigPersistentComponent build() {
      // Throws IllegalStateException if applicationComponent(...) was not called first.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerConfigPersistentComponent(this);
    }
  }

  /**
   * Non-static, so each instance reaches the enclosing component's applicationComponent and
   * presenter providers; every public inject call forwards to a private helper that sets fields
   * one by one.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private ActivityComponentImpl(ActivityModule activityModuleParam) {

    }

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    @Override
    public void inject(BaseActivity baseActivity) {
      injectBaseActivity(baseActivity);
    }

    @Override
    public void inject(SplashActivity splashActivity) {
      injectSplashActivity(splashActivity);
    }

    @Override
    public void inject(BaseFragment baseFragment) {
      injectBaseFragment(baseFragment);
    }

    private BaseActivity injectBaseActivity(BaseActivity instance) {
      // Fields are set through the generated members injectors, BaseActivity fields first. The
      // user session and preferences helper are fetched from the parent on each injection.
      BaseActivity_MembersInjector.injectMUserSession(instance, Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.userSession(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      BaseActivity_MembersInjector.injectMUserSession(instance, Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.userSession(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      // After the BaseActivity fields, the cached SplashPresenter is set, so a recreated
      // SplashActivity injected from this instance gets the same presenter.
      SplashActivity_MembersInjector.injectSplashPresenter(instance, DaggerConfigPersistentComponent.this.splashPresenterProvider.get());
      return instance;
    }

    private BaseFragment injectBaseFragment(BaseFragment instance) {
      // Only mUserSession is set for fragments, taken from the parent's userSession().
      BaseFragment_MembersInjector.injectMUserSession(instance, Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.userSession(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivity_MembersInjector.injectMUserSession(instance, Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.userSession(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      // Same BaseActivity fields as for SplashActivity, then the shared MainPresenter.
      MainActivity_MembersInjector.injectPresenter(instance, DaggerConfigPersistentComponent.this.mainPresenterProvider.get());
      return instance;
    }
  }
}
