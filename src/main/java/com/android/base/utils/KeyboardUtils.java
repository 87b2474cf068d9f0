/*
 * Hides or toggles the soft keyboard through the InputMethodManager taken from the application
 * Context. Hiding from a window uses its focused view. When nothing has focus, it uses a tagged
 * EditText added to the decor view so that a window token is available; that view is created once
 * and found by its tag on later calls. A result receiver calls toggleSoftInput when a request
 * reports the keyboard as hidden or already hidden.
 */
package com.android.base.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.superli.pbook.StringDecryptor;

public final class KeyboardUtils {
    public static void hideSoftInput(@Nullable Activity activity) {
        if (activity == null) {
            return;
        }
        hideSoftInputFromWindow(activity.getWindow());
    }

    public static void hideSoftInputFromView(@NonNull View view) {
        // Relies on AppContextHolder.init having run, and returns quietly if the service lookup
        // yields null.
        InputMethodManager imm = (InputMethodManager) AppContextHolder.getContext().getSystemService(StringDecryptor.decrypt(""));
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInputFromWindow(@Nullable Window window) {
        if (window == null) {
            return;
        }
        View view = window.getCurrentFocus();
        if (view == null) {
            View winDecorView = window.getDecorView();
            // Reuses the helper view from an earlier call instead of adding another one each time.
            View focusView = winDecorView.findViewWithTag(StringDecryptor.decrypt(""));
            if (focusView == null) {
                // Add an invisible focusable view so there is a window token to hide the keyboard from
                focusView = new EditText(window.getContext());
                // The tag lets later calls find this same view through findViewWithTag; it is
                // added with zero width and height.
                focusView.setTag(StringDecryptor.decrypt(""));
                ((ViewGroup) winDecorView).addView(focusView, 0, 0);
            }
            focusView.requestFocus();
            view = focusView;
        }
        hideSoftInputFromView(view);
    }

    public static void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) AppContextHolder.getContext().getSystemService(StringDecryptor.decrypt(""));
        if (imm == null) {
            return;
        }
        // Passing 0 for both flag arguments applies no show or hide flags.
        imm.toggleSoftInput(0, 0);
    }

    static final class SoftInputResultReceiver extends ResultReceiver {
        @Override // android.os.ResultReceiver
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // RESULT_UNCHANGED_HIDDEN and RESULT_HIDDEN both mean the keyboard ended up hidden
            // after the request.
            if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN || resultCode == InputMethodManager.RESULT_HIDDEN) {
                KeyboardUtils.toggleSoftInput();
            }
        }

        /**
         * Constructed with a null Handler, so results are delivered directly rather than posted
         * through a Handler.
         */
        protected SoftInputResultReceiver() {
            super(null);
        }
    }
}
