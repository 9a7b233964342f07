/*
 * Dagger factory for UserSession built like DataManager_Factory: get() draws a DataManager and a
 * PreferencesHelper from their providers and calls the two-argument constructor each time,
 * create() wraps the providers, and newInstance() builds directly from supplied values.
 */
package com.renralor.singleradio.data.local;

import com.renralor.singleradio.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSession_Factory implements Factory<UserSession> {
    private final Provider<DataManager> mDataManagerProvider;

    private final Provider<PreferencesHelper> mPreferencesHelperProvider;

    public UserSession_Factory(
            Provider<DataManager> mDataManagerProvider,
            Provider<PreferencesHelper> mPreferencesHelperProvider) {
        this.mDataManagerProvider = mDataManagerProvider;
        this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    }

    @Override
    public UserSession get() {
        // Each get() asks both providers again, so a new UserSession results unless the component
        // caches this factory's output.
        return new UserSession(
                mDataManagerProvider.get(), mPreferencesHelperProvider.get());
    }

    public static UserSession_Factory create(
            Provider<DataManager> mDataManagerProvider,
            Provider<PreferencesHelper> mPreferencesHelperProvider) {
        return new UserSession_Factory(mDataManagerProvider, mPreferencesHelperProvider);
    }

    /**
     * Proxies {@link UserSession#UserSession(DataManager, PreferencesHelper)}.
     */
    public static UserSession newInstance(
            DataManager mDataManager, PreferencesHelper mPreferencesHelper) {
        return new UserSession(mDataManager, mPreferencesHelper);
    }
}
