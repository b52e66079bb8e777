/*
 * Resolves the base URL once, when the object loads: the debug URL when DEBUG is set, else the
 * online config property.
 */
package com.bravarex.wallet.config

import com.bravarex.base.config.EnvLibConfig
import com.bravarex.base.config.OnLineConfigProperty

object AppEnvConfig {
    @JvmField
    val baseUrl = if (EnvLibConfig.DEBUG) EnvLibConfig.BASE_URL_DEBUG
    else OnLineConfigProperty.getConfig().getProperty("BASE_URL_JAPANESE")
}
