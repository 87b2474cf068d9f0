/*
 * Resolves the app locale from a saved mode and updates the locale cached in LocaleStore. Mode 1
 * forces Locale.CHINA and mode 3 forces Locale.ENGLISH. Mode 0 or any other value returns the
 * cached locale. applySystemLocale and applyConfiguration replace that cached locale with one that
 * LocaleManager derives from the system or from a Configuration.
 */
package com.android.base.locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {
    public static Locale getLocale(Context context) {
        int mode = LocaleStore.getInstance(context).getSavedMode();
        switch (mode) {
            case 0:
                return getSavedLocale(context);
            case 1:
                return Locale.CHINA;
            case 3:
                return Locale.ENGLISH;
            default:
                return getSavedLocale(context);
        }
    }

    public static Locale getSavedLocale(Context context) {
        return LocaleStore.getInstance(context).getLocale();
    }

    /**
     * Saves the mode with a synchronous commit before LocaleManager.applyLanguage is called.
     */
    public static void setLanguageMode(Context context, int mode) {
        LocaleStore.getInstance(context).saveMode(mode);
        LocaleManager.applyLanguage(context);
    }

    public static void applySystemLocale(Context context) {
        LocaleStore.getInstance(context).setLocale(LocaleManager.getSystemLocale(context));
    }

    public static void applyConfiguration(Context context, Configuration config) {
        LocaleStore.getInstance(context).setLocale(LocaleManager.getConfigurationLocale(config));
    }
}
