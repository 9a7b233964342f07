package com.renralor.singleradio.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; argument order must match the PreferencesHelper constructor.
 */
public final class PreferencesHelper_Factory implements Factory<PreferencesHelper> {
    private final Provider<Context> contextProvider;

    public PreferencesHelper_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Asks the provider again on each call, so whether the result is shared depends on the
     * component's scoping.
     */
    @Override
    public PreferencesHelper get() {
        return new PreferencesHelper(contextProvider.get());
    }

    public static PreferencesHelper_Factory create(Provider<Context> contextProvider) {
        return new PreferencesHelper_Factory(contextProvider);
    }

    /**
     * Proxies {@link PreferencesHelper#PreferencesHelper(Context)}.
     */
    public static PreferencesHelper newInstance(Context context) {
        return new PreferencesHelper(context);
    }
}
