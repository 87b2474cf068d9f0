/*
 * The lifecycle callback that AutoSizeConfig registers runs this for each created activity. It
 * brackets the density change with the optional listener and passes the design size of the chosen
 * side.
 */
package com.android.base.autosize;

import android.app.Activity;

/**
 * Adapts every activity to the design size, on the side {@link AutoSizeConfig#setBaseOnWidth} names.
 */
public class DefaultAutoAdaptStrategy {

    public void applyAdapt(Object target, Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        onAdaptListener listener = config.getOnAdaptListener();
        if (listener != null) {
            listener.onAdaptBefore(target, activity);
        }
        boolean baseOnWidth = config.isBaseOnWidth();
        // Width mode uses 360 dp and height mode uses 640 dp.
        AutoSize.autoConvertDensity(activity,
                baseOnWidth ? AutoSizeConfig.DESIGN_WIDTH_IN_DP : AutoSizeConfig.DESIGN_HEIGHT_IN_DP, baseOnWidth);
        if (listener != null) {
            listener.onAdaptAfter(target, activity);
        }
    }
}
