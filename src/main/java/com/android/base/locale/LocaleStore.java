/*
 * Process-wide store for the language mode and the current locale. The mode is an int kept in
 * private SharedPreferences under a decoded key and defaults to 0. The locale lives only in
 * memory, starts as Locale.ENGLISH and is not persisted.
 */
package com.android.base.locale;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.superli.pbook.StringDecryptor;

import java.util.Locale;

public class LocaleStore {
    private static volatile LocaleStore instance;
    private final String localeModeKey;
    private Locale locale;
    private final SharedPreferences preferences;

    private LocaleStore(Context context) {
        StringDecryptor.decrypt("");
        this.localeModeKey = StringDecryptor.decrypt("");
        this.locale = Locale.ENGLISH;
        String prefName = StringDecryptor.decrypt("");
        this.preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on a volatile field; the context from the first call opens the
     * preferences, and contexts passed on later calls are ignored.
     */
    public static LocaleStore getInstance(Context context) {
        if (instance == null) {
            synchronized (LocaleStore.class) {
                if (instance == null) {
                    instance = new LocaleStore(context);
                }
            }
        }
        return instance;
    }

    public int getSavedMode() {
        return this.preferences.getInt(this.localeModeKey, 0);
    }

    public Locale getLocale() {
        return this.locale;
    }

    public void saveMode(int localeMode) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt(this.localeModeKey, localeMode);
        // commit blocks until the write finishes and returns a success flag, which is ignored
        // here.
        editor.commit();
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }
}
