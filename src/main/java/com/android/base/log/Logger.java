/*
 * Static entry point that forwards sinks and messages to a single DefaultLogDispatcher; log passes
 * no throwable, and plant rejects a null sink with NullPointerException.
 */
package com.android.base.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Logger {
    @NonNull
    private static LogDispatcher dispatcher = new DefaultLogDispatcher();

    private Logger() {
    }

    public static void plant(@NonNull LogSink logSink) {
        dispatcher.plant(Utils.checkNotNull(logSink));
    }

    public static void log(@NonNull String message, @Nullable Object... args) {
        dispatcher.log(null, message, args);
    }
}
