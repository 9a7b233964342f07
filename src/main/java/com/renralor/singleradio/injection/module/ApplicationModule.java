package com.renralor.singleradio.injection.module;

import android.app.Application;
import android.content.Context;

import com.renralor.singleradio.MyApplication;
import com.renralor.singleradio.data.remote.AppApi;
import com.renralor.singleradio.injection.ApplicationContext;
import com.renralor.singleradio.utils.RxErrorHandlingCallAdapterFactory;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import javax.inject.Singleton;

/**
 * Provides the application, its context and the backend API.
 */
@Module
public class ApplicationModule {

    /**
     * Base URL of the backend API: the stand-in server on this machine. Read when AppApi is first
     * built, so a change after that has no effect on that component.
     */
    public static String baseUrl = "http://127.0.0.1:18080/";

    protected final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @Provides
    Application provideApplication() {
        return mApplication;
    }

    @Provides
    @ApplicationContext
    Context provideContext() {
        return mApplication;
    }

    /**
     * Retrofit over the app's OkHttp client and Gson; every call's error arrives as a
     * RetrofitException.
     */
    @Provides
    @Singleton
    AppApi provideRibotsService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(MyApplication.client)
                .addConverterFactory(GsonConverterFactory.create(MyApplication.gson))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .build();
        return retrofit.create(AppApi.class);
    }
}
