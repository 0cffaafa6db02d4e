package com.cd.ads;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.cd.ads";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0.649";
}
