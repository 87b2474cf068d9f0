/*
 * Contract for routing messages, with an optional throwable, and for registering the sinks that
 * receive them.
 */
package com.android.base.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogDispatcher {
    void log(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);

    void plant(@NonNull LogSink logSink);
}
