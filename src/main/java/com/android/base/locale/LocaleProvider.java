/*
 * Contract for anything that picks a Locale for a given Context.
 */
package com.android.base.locale;

import android.content.Context;

import java.util.Locale;

public interface LocaleProvider {
    Locale resolveLocale(Context context);
}
