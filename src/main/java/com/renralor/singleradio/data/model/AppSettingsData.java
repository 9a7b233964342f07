package com.renralor.singleradio.data.model;

/**
 * Payload of the app-settings call.
 */
public class AppSettingsData {
    private AppSettings appSettings;

    public AppSettings getAppSettings() {
        return appSettings;
    }

    /**
     * Settings the backend sends for the app; appLogo is the URL of the logo shown on the splash
     * screen.
     */
    public static class AppSettings {
        private String appLogo;

        public String getAppLogo() {
            return appLogo;
        }
    }
}
