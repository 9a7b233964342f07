/*
 * Dagger subcomponent in the PerActivity scope, created by
 * ConfigPersistentComponent.activityComponent with an ActivityModule; each inject method fills the
 * injected fields of the given activity or fragment from its parent's bindings.
 */
package com.renralor.singleradio.injection.component;

import com.renralor.singleradio.injection.PerActivity;
import com.renralor.singleradio.injection.module.ActivityModule;
import com.renralor.singleradio.ui.base.BaseActivity;
import com.renralor.singleradio.ui.base.BaseFragment;
import com.renralor.singleradio.ui.main.MainActivity;
import com.renralor.singleradio.ui.splash.SplashActivity;

import dagger.Subcomponent;

//只要控制 Scope 作用是以 PerActivity 来判定

@PerActivity
@Subcomponent(modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(MainActivity mainActivity);

    void inject(BaseActivity baseActivity);

    void inject(SplashActivity splashActivity);

    void inject(BaseFragment baseFragment);

}
