/*
 * Stores the Application as a process-wide Context; init also sets up PreferenceUtils, and
 * getContext returns null until init runs.
 */
package com.android.base.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

public final class AppContextHolder {
    @SuppressLint({"StaticFieldLeak"})
    private static Application application;

    public static void init(Application app) {
        application = app;
        PreferenceUtils.init(app);
    }

    public static Context getContext() {
        return application;
    }
}
