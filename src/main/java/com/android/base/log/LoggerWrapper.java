/*
 * Adapts a LogWriter into a LogSink that accepts every priority and tag and passes each message
 * straight to the writer. A null writer fails in the constructor with NullPointerException, before
 * any logging happens.
 */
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
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        this.writer.log(priority, tag, message);
    }

    @Override // com.android.base.log.LogSink
    public boolean isLoggable(int priority, @Nullable String tag) {
        return true;
    }
}
