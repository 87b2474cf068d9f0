package com.android.base.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens this app's page in an app store.
 */
public final class AppLauncher {

    /**
     * The store app preferred when it is installed.
     */
    static final String STORE_PACKAGE = "com.android.vending";

    private AppLauncher() {
    }

    /**
     * @return whether the preferred store app is installed
     */
    public static boolean isPackageInstalled(Context context) {
        return isInstalled(context, STORE_PACKAGE);
    }

    /**
     * @return whether any installed app opens store links
     */
    public static boolean isMarketAvailable(Context context) {
        return !context.getPackageManager().queryIntentActivities(storeIntent(context), 0).isEmpty();
    }

    /**
     * Opens this app's store page: in the preferred store when installed, else in a store the user picks.
     *
     * @param title the title of the pick list
     */
    public static void openAppStore(Context context, String title) {
        Intent intent = storeIntent(context);
        if (isPackageInstalled(context)) {
            intent.setPackage(STORE_PACKAGE);
        } else {
            intent = Intent.createChooser(intent, title);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static Intent storeIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
    }
}
