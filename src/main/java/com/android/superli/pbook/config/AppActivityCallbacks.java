/*
 * Application-wide lifecycle listener that keeps ActivityStack in step with created and destroyed
 * activities. On every activity start it asks CheckUtil whether the app is verified. If it is not,
 * it shows a tip dialog with no buttons. The other lifecycle callbacks do nothing.
 */
package com.android.superli.pbook.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.base.CheckUtil;
import com.android.superli.pbook.ui.dialog.TipDialog;
import com.android.superli.pbook.utils.ResourceStrings;

import com.android.superli.pbook.R;

public class AppActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.instance.addActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.instance.removeActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // This runs on each start, not once per activity, so returning to an unverified activity
        // shows a new dialog each time.
        if (!CheckUtil.isVerified(activity)) {
            TipDialog dialog = new TipDialog(activity);
            dialog.setTitle(activity.getString(R.string.titleTip));
            // The mbled resource is a format string whose placeholder is filled with the app name.
            dialog.setMessage(String.format(ResourceStrings.getString(R.string.mbled), activity.getString(R.string.app_name)));
            // With its buttons hidden, the dialog offers no in-dialog action for the user to
            // dismiss it.
            dialog.hideButtons();
            dialog.show();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }
}
