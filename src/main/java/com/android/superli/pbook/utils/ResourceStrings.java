/*
 * Looks up a string resource through the application context held by AppContextHolder, for callers
 * that have no Context of their own.
 */
package com.android.superli.pbook.utils;

import com.android.base.utils.AppContextHolder;

public class ResourceStrings {
    public static String getString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }
}
