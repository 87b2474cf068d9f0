package com.android.base.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;

public final class ToastUtils {
    private static int gravity = 81;

    @SuppressLint({"StaticFieldLeak"})
    private static View customView = null;
    private static int xOffset = 0;
    private static int yOffset = -1;
    private static Toast toast = null;

    static {
        // 64dp above the bottom edge
        float density = AppContextHolder.getContext().getResources().getDisplayMetrics().density;
        yOffset = (int) ((64.0f * density) + 0.5d);
        new Handler(Looper.getMainLooper());
    }

    public static void cancel() {
        Toast toast2 = toast;
        if (toast2 != null) {
            toast2.cancel();
            toast = null;
        }
    }

    private static void showResource(@StringRes int resId, int duration) {
        CharSequence text = AppContextHolder.getContext().getResources().getText(resId);
        show(text.toString(), duration);
    }

    private static void show(CharSequence text, int duration) {
        cancel();
        if (customView != null) {
            Toast toast2 = new Toast(AppContextHolder.getContext());
            toast = toast2;
            toast2.setView(customView);
            toast.setDuration(duration);
        } else {
            Toast makeText = Toast.makeText(AppContextHolder.getContext(), text, duration);
            toast = makeText;
            makeText.setText(text);
        }
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static void showShortResource(@StringRes int resId) {
        showResource(resId, 0);
    }

    public static void showShort(CharSequence text) {
        show(text, 0);
    }
}
