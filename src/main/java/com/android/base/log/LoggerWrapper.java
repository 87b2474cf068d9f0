package com.android.base.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoggerWrapper implements LogSink {
    @NonNull
    private final LogWriter writer;

    public LoggerWrapper(@NonNull LogWriter logWriter) {
        this.writer = Utils.checkNotNull(logWriter);
    }

    @Override // com.android.base.log.LogSink
    public void log(int i, @Nullable String str, @NonNull String str2) {
        this.writer.log(i, str, str2);
    }

    @Override // com.android.base.log.LogSink
    public boolean isLoggable(int i, @Nullable String str) {
        return true;
    }
}
