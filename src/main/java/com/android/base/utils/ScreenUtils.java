/*
 * Reports the screen size in pixels from the default display of the WindowManager obtained through
 * the application Context, and returns -1 when that service is unavailable.
 */
package com.android.base.utils;

import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.android.superli.pbook.StringDecryptor;

public final class ScreenUtils {
    public static int getScreenHeight() {
        WindowManager windowManager = (WindowManager) AppContextHolder.getContext().getSystemService(StringDecryptor.decrypt("Phs8AQIY"));
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        // On API 17 and above, getRealSize gives the full display including system bars; older
        // releases fall back to getSize, which can leave them out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    public static int getScreenWidth() {
        WindowManager windowManager = (WindowManager) AppContextHolder.getContext().getSystemService(StringDecryptor.decrypt("Phs8AQIY"));
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }
}
