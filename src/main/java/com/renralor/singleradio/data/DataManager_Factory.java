/*
 * Dagger factory that builds a DataManager from three providers. get() pulls one value from each
 * provider on every call and constructs a new DataManager, so a single shared instance depends on
 * how the component wraps this factory. create() only stores the providers, while newInstance()
 * skips them for callers that already hold the dependencies.
 */
package com.renralor.singleradio.data;

import android.content.Context;

import com.renralor.singleradio.data.local.PreferencesHelper;
import com.renralor.singleradio.data.remote.AppApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
    private final Provider<PreferencesHelper> preferencesHelperProvider;

    private final Provider<Context> contextProvider;

    private final Provider<AppApi> homeServiceApiProvider;

    public DataManager_Factory(
            Provider<PreferencesHelper> preferencesHelperProvider,
            Provider<Context> contextProvider,
            Provider<AppApi> homeServiceApiProvider) {
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.contextProvider = contextProvider;
        this.homeServiceApiProvider = homeServiceApiProvider;
    }

    @Override
    public DataManager get() {
        // Arguments follow constructor order: preferences helper, context, then the API;
        // homeServiceApiProvider is the one that supplies the AppApi.
        return new DataManager(
                preferencesHelperProvider.get(), contextProvider.get(), homeServiceApiProvider.get());
    }

    public static DataManager_Factory create(
            Provider<PreferencesHelper> preferencesHelperProvider,
            Provider<Context> contextProvider,
            Provider<AppApi> homeServiceApiProvider) {
        return new DataManager_Factory(
                preferencesHelperProvider, contextProvider, homeServiceApiProvider);
    }

    /**
     * Proxies {@link DataManager#DataManager(PreferencesHelper, Context, AppApi)}.
     */
    public static DataManager newInstance(
            PreferencesHelper preferencesHelper,
            Context context,
            AppApi serviceApi) {
        return new DataManager(preferencesHelper, context, serviceApi);
    }
}
