package com.android.base.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * How activities are adapted to the design size: {@link AutoSize#initCompatMultiProcess} starts it, the setters
 * (chained) tune it.
 */
public final class AutoSizeConfig {

    /**
     * The size, in dp, the screens are designed for.
     */
    static final int DESIGN_WIDTH_IN_DP = 360;
    static final int DESIGN_HEIGHT_IN_DP = 640;

    private static volatile AutoSizeConfig instance;

    private Application application;
    private boolean useDeviceSize;
    private boolean baseOnWidth = true;
    private DefaultAutoAdaptStrategy autoAdaptStrategy = new DefaultAutoAdaptStrategy();
    private onAdaptListener onAdaptListener;
    private float initDensity;
    private float initScaledDensity;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        if (instance == null) {
            synchronized (AutoSizeConfig.class) {
                if (instance == null) {
                    instance = new AutoSizeConfig();
                }
            }
        }
        return instance;
    }

    synchronized void init(Application application) {
        if (this.application == application) {
            return;
        }
        this.application = application;
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        initDensity = metrics.density;
        initScaledDensity = metrics.scaledDensity;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                autoAdaptStrategy.applyAdapt(activity, activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * @param useDeviceSize true to measure the whole screen, false the part the app is given
     */
    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }

    /**
     * @param baseOnWidth true to fit the design width to the screen width, false the design height to the screen height
     */
    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }

    public AutoSizeConfig setAutoAdaptStrategy(DefaultAutoAdaptStrategy autoAdaptStrategy) {
        if (autoAdaptStrategy != null) {
            this.autoAdaptStrategy = autoAdaptStrategy;
        }
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        this.onAdaptListener = onAdaptListener;
        return this;
    }

    Application getApplication() {
        return application;
    }

    boolean isBaseOnWidth() {
        return baseOnWidth;
    }

    onAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }

    /**
     * Scaled density per density, as the system has it (the user's font scale).
     */
    float getFontScale() {
        return initDensity == 0 ? 1f : initScaledDensity / initDensity;
    }

    /**
     * The screen's width and height in pixels, in the current orientation.
     */
    @SuppressWarnings("deprecation")
    int[] getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (useDeviceSize && windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
