/*
 * Hands the Activity it was built with to Dagger, both as an Activity and as a Context qualified
 * with ActivityContext, so both bindings resolve to that same instance.
 */
package com.renralor.singleradio.injection.module;

import android.app.Activity;
import android.content.Context;

import com.renralor.singleradio.injection.ActivityContext;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    @Provides
    Activity provideActivity() {
        return mActivity;
    }

    @Provides
    @ActivityContext
    Context providesContext() {
        return mActivity;
    }

}
