package com.android.base.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Checks for and opens the messaging app (WeChat) that the app sends its users to.
 */
public final class TargetAppLauncher {

    static final String TARGET_PACKAGE = "com.tencent.mm";

    private TargetAppLauncher() {
    }

    public static boolean isPackageInstalled(Context context) {
        return AppLauncher.isInstalled(context, TARGET_PACKAGE);
    }

    /**
     * Opens the target app at its launcher screen.
     *
     * @return false when it is not installed or cannot be opened
     */
    public static boolean launchTargetApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(TARGET_PACKAGE);
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
