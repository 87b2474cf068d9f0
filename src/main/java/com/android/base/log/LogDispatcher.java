package com.android.base.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogDispatcher {
    void log(@Nullable Throwable th, @NonNull String str, @Nullable Object... objArr);

    void plant(@NonNull LogSink logSink);
}
