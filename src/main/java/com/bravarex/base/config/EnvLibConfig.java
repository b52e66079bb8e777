package com.bravarex.base.config;

/** Backend base URLs and the debug switch, read from the settings (OnLineConfigProperty). */
public class EnvLibConfig {

    public static boolean DEBUG = Boolean.parseBoolean(get("DEBUG"));
    /** Live backend. */
    public static String BASE_URL = get("BASE_URL");
    public static String BASE_URL_DEBUG = get("BASE_URL_DEBUG");
    /** Deposit (custody) backend. */
    public static String BASE_URL_DEPOSIT = get("BASE_URL_DEPOSIT");
    /** Live-login server, no trailing slash. */
    public static String APP_SVR_URL = get("APP_SVR_URL");
    /** Server of the live screens' DService. */
    public static String DSERVICE_URL = get("DSERVICE_URL");

    private static String get(String key) {
        return OnLineConfigProperty.getConfig().getProperty(key);
    }
}
