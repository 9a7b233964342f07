/*
 * Sets up process-wide services at app start and exposes them through static fields and accessors.
 * onCreate runs in a fixed order: the preferences singleton, a shared Gson, the Fresco image
 * pipeline, a shared OkHttp client, Firebase, then the instance reference, a PreferencesHelper,
 * the connectivity checker and finally the Dagger component. The static gson, client and
 * getInstance() values stay null until onCreate has run, and getComponent builds the component
 * lazily if it is still missing.
 */
package com.renralor.singleradio;

import android.app.Activity;
import android.content.Context;

import com.akexorcist.localizationactivity.ui.LocalizationApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renralor.singleradio.data.local.PreferencesHelper;
import com.renralor.singleradio.data.local.UserSession;
import com.renralor.singleradio.injection.component.ApplicationComponent;
import com.renralor.singleradio.injection.component.DaggerApplicationComponent;
import com.renralor.singleradio.injection.module.ApplicationModule;
import com.renralor.singleradio.utils.SharedPrefSingleton;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends LocalizationApplication {

    public static String API_KEY = "YOUR_API_KEY";
    public static Locale selectedLanguage = new Locale("ar");
    public static Activity currentActivity;
    public static OkHttpClient client;
    public static String RecFolder = "com.singleradio";
    public static float vatPercent = 0.5f;
    private static MyApplication instance;
    public static Gson gson;
    public String Trim;
    ApplicationComponent mApplicationComponent;
    final int timeout = 10000;
    private final Locale locale = null;
    private PreferencesHelper sharedPreferences;
    private UserSession userSession;

    /**
     * Casts the application context, so it works only when this class is the app's Application;
     * any other Application subclass makes the cast throw ClassCastException.
     */
    public static MyApplication get(Context context) {
        return (MyApplication) context.getApplicationContext();
    }

    public enum Language {
        en, ar
    }

    /**
     * Falls back to the device's current default locale rather than the static selectedLanguage.
     */
    @Override
    public Locale getDefaultLanguage() {
        return Locale.getDefault();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SharedPrefSingleton.init(this);

        // Dates are written and parsed as yyyy-MM-dd HH:mm:ss, and null fields are kept as
        // explicit JSON nulls instead of being dropped.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create();


        // Network images are resized and rotated, downsampled toward their target size, and
        // progressive JPEGs render in passes; Fresco needs this initialisation before any drawee
        // view loads an image.
        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig.newBuilder(this)
                .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
                .setResizeAndRotateEnabledForNetwork(true)
                .setDownsampleEnabled(true)
                .build();


        Fresco.initialize(this, imagePipelineConfig);
        // Timeout is in milliseconds: 10 seconds for each of connect, write and read.
        client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();

        FirebaseApp.initializeApp(this);
        instance = this;

        sharedPreferences = new PreferencesHelper(this);
        InternetAvailabilityChecker.init(this);
        initInjection();
    }

    /**
     * Builds the component on demand if it is requested before onCreate reaches initInjection;
     * later calls reuse the same instance.
     */
    public ApplicationComponent getComponent() {
        if (mApplicationComponent == null) {
            initInjection();
        }
        return mApplicationComponent;
    }

    private void initInjection() {
        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
    }

    public static MyApplication getInstance(){
        return instance;
    }


}
