/*
 * Works out the app language code. A non-empty value saved under "language" in "language_setting"
 * wins. Otherwise the code is built from the system locale, or from the JVM default when the
 * context is null.
 */
package com.bravarex.wallet.utils.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

// The app language: the one chosen in settings (pref "language"), else the system locale's.
public class LocalManageUtil {
    private static final String PREFS = "language_setting";
    private static final String KEY_LANGUAGE = "language";

    public static String getLanguage(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String saved = sp.getString(KEY_LANGUAGE, null);
            // An empty saved value falls through to the system locale.
            if (!TextUtils.isEmpty(saved)) {
                return saved;
            }
        }
        Locale locale = systemLocale(context);
        String country = locale.getCountry();
        // Gives "zh-CN" for a locale with a country, or just "en" for one without.
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    public static boolean isChinese(Context context) {
        // Matches any code that starts with "zh", whatever its case, such as "zh", "zh-TW" or
        // "ZH-cn".
        return getLanguage(context).toLowerCase(Locale.ROOT).startsWith("zh");
    }

    private static Locale systemLocale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        // From Android N on, the first entry of the locale list is the main system language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }
}
