package com.android.base.autosize;

import android.app.Activity;

/**
 * Told before and after an activity's density is adapted.
 */
public interface onAdaptListener {

    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
