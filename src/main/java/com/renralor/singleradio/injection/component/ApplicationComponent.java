/*
 * Root Dagger component with singleton scope, built from ApplicationModule. Its provision methods
 * are all that ConfigPersistentComponent can use, because a component dependency only sees objects
 * its parent exposes this way. inject(BaseFragment) fills a fragment's injected fields directly.
 */
package com.renralor.singleradio.injection.component;

import android.app.Application;
import android.content.Context;

import com.renralor.singleradio.data.DataManager;
import com.renralor.singleradio.data.local.PreferencesHelper;
import com.renralor.singleradio.data.local.UserSession;
import com.renralor.singleradio.data.remote.AppApi;
import com.renralor.singleradio.injection.ApplicationContext;
import com.renralor.singleradio.injection.module.ApplicationModule;
import com.renralor.singleradio.ui.base.BaseFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {
    void inject(BaseFragment baseFragment);
    
    @ApplicationContext
    Context context();
    Application application();
    AppApi appApi();
    PreferencesHelper preferencesHelper();
    DataManager dataManager();
    UserSession userSession();
}
