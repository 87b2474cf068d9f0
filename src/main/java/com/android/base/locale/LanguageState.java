/*
 * Tracks whether the display language of the app's resolved locale equals one decoded string,
 * storing 1 or 0 in the static field matched.
 */
package com.android.base.locale;

import android.content.Context;

import com.android.base.utils.AppContextHolder;
import com.android.superli.pbook.StringDecryptor;

public class LanguageState {
    public static int matched;

    public static int getMatched() {
        return matched;
    }

    public static String getCurrentLanguage() {
        return "" + LocaleHelper.getLocale(AppContextHolder.getContext()).getDisplayLanguage();
    }

    /**
     * Uses the given context rather than the held app context; matched keeps its last value until
     * this runs again.
     */
    public static void refreshMatched(Context context) {
        String currLang = "" + LocaleHelper.getLocale(context).getDisplayLanguage();
        String expectedLang = StringDecryptor.decrypt("");
        matched = currLang.equals(expectedLang) ? 1 : 0;
    }
}
