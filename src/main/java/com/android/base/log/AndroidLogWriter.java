/*
 * Writes each message to Android's Log at the given priority, using a fixed decoded tag when the
 * caller passes a null tag; a null message throws NullPointerException.
 */
package com.android.base.log;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.superli.pbook.StringDecryptor;

public class AndroidLogWriter implements LogPrinter {
    static final String DEFAULT_TAG = StringDecryptor.decrypt("Bz0NMSwo");

    @Override // com.android.base.log.LogPrinter
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        Utils.checkNotNull(message);
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, message);
    }
}
