/*
 * Stand-in for the Localization Activity library, which no registry serves: the application side,
 * which names the language a screen uses before one has been chosen.
 */
package com.akexorcist.localizationactivity.ui;

import android.app.Application;

import java.util.Locale;

public abstract class LocalizationApplication extends Application {

    /**
     * The language of every LocalizationActivity until setLanguage stores another one.
     */
    public abstract Locale getDefaultLanguage();
}
