package com.evravan.atelier;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.evravan.atelier";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
    public static final String WEB_BASE_URL = "https://shop.example/";
    public static final String WHATSAPP_PHONE = "910000000000";
    public static final String API_BASE_URL = "https://shop.example/api/";
}
