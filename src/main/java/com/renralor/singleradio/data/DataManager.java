/*
 * Single entry point to the remote API and stored preferences, built by Dagger from a
 * PreferencesHelper, the application context and an AppApi. Each request method forwards to AppApi
 * and passes every response through concatMap into a fresh Observable that emits it unchanged and
 * then completes, so callers see the same values and upstream errors as the API call itself.
 */
package com.renralor.singleradio.data;

import android.content.Context;

import com.renralor.singleradio.MyApplication;
import com.renralor.singleradio.data.local.PreferencesHelper;
import com.renralor.singleradio.data.model.AppSettingsData;
import com.renralor.singleradio.data.model.BaseResponse2;
import com.renralor.singleradio.data.model.RadiosData;
import com.renralor.singleradio.data.remote.AppApi;
import com.renralor.singleradio.injection.ApplicationContext;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DataManager {

    private final PreferencesHelper mPreferencesHelper;
    private final AppApi apiService;
    String token;
    Context mContext;

    @Inject
    public DataManager(PreferencesHelper mPreferencesHelper, @ApplicationContext Context context, AppApi serviceApi) {
        this.apiService = serviceApi;
        this.mPreferencesHelper = mPreferencesHelper;
        this.mContext = context;

    }

    public PreferencesHelper getPreferencesHelper() {
        return mPreferencesHelper;
    }

    public Observable<BaseResponse2<AppSettingsData>> getAppSettings(String apiKey) {
        // Example: upstream response R yields an inner Observable emitting R then onComplete;
        // concatMap subscribes to inner streams one at a time, so response order is kept.
        return apiService.getAppSettings(apiKey).concatMap(response -> Observable.create(e -> {
            try {
                e.onNext(response);
            } catch (Exception x) {
                e.onError(x);
            }
            e.onComplete();
        }));
    }

    public Observable<BaseResponse2<RadiosData>> getRadiosList(String apiKey, int page) {
        return apiService.getRadiosList(apiKey, page).concatMap(response -> Observable.create(e -> {
            try {
                e.onNext(response);
            } catch (Exception x) {
                e.onError(x);
            }
            e.onComplete();
        }));
    }


    public Observable<BaseResponse2> storeFcmToken(String fcmToken, String deviceId) {
        // Unlike the other calls, the key comes from MyApplication.API_KEY instead of a parameter,
        // and the numeric argument 1 and the language "ar" are fixed.
        return apiService.storeFcmToken(MyApplication.API_KEY, fcmToken, deviceId, 1, "ar").concatMap(response -> Observable.create(e -> {
            try {
                e.onNext(response);
            } catch (Exception x) {
                e.onError(x);
            }
            e.onComplete();
        }));
    }


}
