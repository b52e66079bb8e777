package com.fuzamei.componentservice.config;

import com.bravarex.base.config.EnvLibConfig;

/** Chat component settings; the fields are non-final so that the app can rewrite them at start. */
public class AppConfig {

    /** When on, the chat user's private key must match the stored encrypted mnemonic. */
    public static boolean APP_ENCRYPT = true;

    /** Base of the chat share links. */
    public static String APP_SHARE_URL = EnvLibConfig.BASE_URL;
}
