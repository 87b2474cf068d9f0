package com.android.base.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSize {

    private AutoSize() {
    }

    /**
     * Starts adapting the activities of the application; safe to call in every process of the app.
     */
    public static void initCompatMultiProcess(Context context) {
        AutoSizeConfig.getInstance().init((Application) context.getApplicationContext());
    }

    /**
     * Sets the density of the activity and of the application so that the screen's width (or height) measures
     * {@code sizeInDp} dp.
     */
    static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        int[] screenSize = config.getScreenSize(activity);
        float screenPixels = isBaseOnWidth ? screenSize[0] : screenSize[1];
        float targetDensity = screenPixels / sizeInDp;
        float targetScaledDensity = targetDensity * config.getFontScale();
        int targetDensityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);

        setDensity(activity.getResources(), targetDensity, targetScaledDensity, targetDensityDpi);
        Application application = config.getApplication();
        if (application != null) {
            setDensity(application.getResources(), targetDensity, targetScaledDensity, targetDensityDpi);
        }
    }

    private static void setDensity(Resources resources, float density, float scaledDensity, int densityDpi) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
        resources.getConfiguration().densityDpi = densityDpi;
    }
}
