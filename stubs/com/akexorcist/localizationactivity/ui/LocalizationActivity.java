/*
 * Stand-in for the Localization Activity library, which no registry serves: a screen whose
 * language is chosen by the app. The chosen language is kept in shared preferences, so it outlives
 * the screen and the process, and every screen created afterwards shows its resources in that
 * language. It extends FragmentActivity so that the app's screens can host fragments.
 */
package com.akexorcist.localizationactivity.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

public class LocalizationActivity extends FragmentActivity {

    private static final String PREF_FILE_NAME = "localization_activity";
    private static final String KEY_LANGUAGE = "language";

    /**
     * Runs before the screen first reads its resources, so every view it inflates already uses the
     * stored language. With nothing stored the resources keep the system's configuration.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Locale storedLanguage = getStoredLanguage(newBase);
        if (storedLanguage != null) {
            // A blank configuration with only the locale set overrides the locale (and the layout
            // direction that follows it) and keeps everything else.
            Configuration override = new Configuration();
            override.setLocale(storedLanguage);
            applyOverrideConfiguration(override);
        }
    }

    /**
     * Returns the language stored by setLanguage, else the application's default language.
     */
    public Locale getCurrentLanguage() {
        Locale storedLanguage = getStoredLanguage(this);
        if (storedLanguage != null) {
            return storedLanguage;
        }
        return ((LocalizationApplication) getApplication()).getDefaultLanguage();
    }

    /**
     * Stores the language, applies it to this screen's resources and recreates the screen so that
     * its views are inflated again in that language, then calls onAfterLocaleChanged. Does nothing
     * when the language is the current one, so a screen that calls it in onCreate is recreated
     * only once.
     */
    public void setLanguage(Locale locale) {
        if (locale.equals(getCurrentLanguage())) {
            return;
        }
        getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_LANGUAGE, locale.toLanguageTag())
                .apply();
        Resources resources = getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        recreate();
        onAfterLocaleChanged();
    }

    /**
     * Called after setLanguage changed the language. Empty here, for screens to override.
     */
    public void onAfterLocaleChanged() {
    }

    /**
     * Returns the stored language, or null when setLanguage has never stored one.
     */
    private static Locale getStoredLanguage(Context context) {
        String languageTag = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
                .getString(KEY_LANGUAGE, null);
        return languageTag == null ? null : Locale.forLanguageTag(languageTag);
    }
}
