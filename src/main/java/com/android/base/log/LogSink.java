/*
 * Contract for a log destination that can decline messages by priority and tag.
 */
package com.android.base.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogSink {
    boolean isLoggable(int priority, @Nullable String tag);

    void log(int priority, @Nullable String tag, @NonNull String message);
}
