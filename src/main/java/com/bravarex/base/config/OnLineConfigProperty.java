package com.bravarex.base.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The app settings from config.properties on the class path; a System property of the same name overrides a value. */
public class OnLineConfigProperty {

    private static Properties config;

    public static synchronized Properties getConfig() {
        if (config == null) {
            Properties p = new Properties();
            try (InputStream in = OnLineConfigProperty.class.getClassLoader().getResourceAsStream("config.properties")) {
                if (in != null) {
                    p.load(in);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            for (String key : p.stringPropertyNames()) {
                String override = System.getProperty(key);
                if (override != null) {
                    p.setProperty(key, override);
                }
            }
            config = p;
        }
        return config;
    }
}
