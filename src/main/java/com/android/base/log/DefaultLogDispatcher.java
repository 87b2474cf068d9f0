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
    public void log(@Nullable Throwable th, @NonNull String str, @Nullable Object... objArr) {
        String message = (objArr == null || objArr.length == 0) ? str : String.format(str, objArr);
        if (th != null) {
            message = message + " : " + Utils.stackTraceToString(th);
        }
        List<LogSink> planted;
        synchronized (sinks) {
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
