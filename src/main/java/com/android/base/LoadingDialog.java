/*
 * A modal spinner tied to one activity. The constructor builds a bare, transparent window that
 * holds a ProgressBar. Before acting, show and dismiss check the activity's state, so calls made
 * once it is finishing or destroyed do nothing.
 */
package com.android.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner shown over an activity while a request runs.
 */
public class LoadingDialog extends Dialog {
    private final Activity activity;

    public LoadingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(activity));
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show() {
        // The dialog is skipped while the activity is finishing, since its window is about to go
        // away.
        if (!activity.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // This only dismisses a visible dialog of a live activity, so a second call does nothing.
        if (isShowing() && !activity.isDestroyed()) {
            super.dismiss();
        }
    }
}
