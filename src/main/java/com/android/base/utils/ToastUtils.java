/*
 * Shows short toasts near the bottom centre and keeps at most one on screen by cancelling the
 * previous toast before each new one.
 */
package com.android.base.utils;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;

public final class ToastUtils {
    private static int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

    @SuppressLint({"StaticFieldLeak"})
    private static View customView = null;
    private static int xOffset = 0;
    private static int yOffset = -1;
    private static Toast toast = null;

    static {
        // 64dp above the bottom edge
        float density = AppContextHolder.getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.625 this is 168 + 0.5, truncated to 168. The
        // class must not load before AppContextHolder.init, since this line reads its Context.
        yOffset = (int) ((64.0f * density) + 0.5d);
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void showResource(@StringRes int resId, int duration) {
        CharSequence text = AppContextHolder.getContext().getResources().getText(resId);
        show(text.toString(), duration);
    }

    private static void show(CharSequence text, int duration) {
        cancel();
        // When a custom view is set, the text is not used and the view is shown as it is.
        if (customView != null) {
            toast = new Toast(AppContextHolder.getContext());
            toast.setView(customView);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(AppContextHolder.getContext(), text, duration);
            toast.setText(text);
        }
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static void showShortResource(@StringRes int resId) {
        showResource(resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }
}
