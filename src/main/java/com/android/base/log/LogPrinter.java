package com.android.base.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogPrinter {
    void log(int i, @Nullable String str, @NonNull String str2);
}
