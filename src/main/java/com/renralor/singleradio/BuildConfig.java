package com.renralor.singleradio;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.renralor.singleradio";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 1900010004;
    public static final String VERSION_NAME = "singleradio - 1.0.4";
}
