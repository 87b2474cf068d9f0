/*
 * Formats a message, appends the throwable's stack trace when one is given, and passes the result
 * at DEBUG with no tag to each planted sink whose isLoggable accepts it.
 */
package com.android.base.log;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Formats each message and hands it to every planted sink that takes it.
 */
public class DefaultLogDispatcher implements LogDispatcher {

    private final List<LogSink> sinks = new ArrayList<>();

    @Override
    public void log(@Nullable Throwable throwable, @NonNull String format, @Nullable Object... args) {
        // String.format only runs when arguments are given, so a lone format that contains % is
        // logged verbatim.
        String message = (args == null || args.length == 0) ? format : String.format(format, args);
        if (throwable != null) {
            message = message + " : " + Utils.stackTraceToString(throwable);
        }
        List<LogSink> planted;
        synchronized (sinks) {
            // The sinks are copied under the lock and called outside it, so a sink may log or
            // plant another sink without deadlocking or disturbing the loop.
            planted = new ArrayList<>(sinks);
        }
        for (LogSink sink : planted) {
            if (sink.isLoggable(Log.DEBUG, null)) {
                sink.log(Log.DEBUG, null, message);
            }
        }
    }

    @Override
    public void plant(@NonNull LogSink logSink) {
        synchronized (sinks) {
            sinks.add(Utils.checkNotNull(logSink));
        }
    }
}
