package com.android.base.log;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.superli.pbook.StringDecryptor;

public class AndroidLogWriter implements LogPrinter {
    static final String DEFAULT_TAG = StringDecryptor.decrypt("Bz0NMSwo");

    @Override // com.android.base.log.LogPrinter
    public void log(int i, @Nullable String str, @NonNull String str2) {
        Utils.checkNotNull(str2);
        Log.println(i, str == null ? DEFAULT_TAG : str, str2);
    }
}
