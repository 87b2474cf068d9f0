/*
 * Attaches click listeners that drop repeat clicks arriving within 500 ms of the last accepted
 * one, optionally with a press-and-release scale animation. Each listener keeps its own last-click
 * time, so throttling is per view.
 */
package com.android.base.utils;

import android.view.MotionEvent;
import android.view.View;

public class ClickUtils {
    public static void setTouchScaleClickListener(View v, View.OnClickListener listener) {
        if (v == null) {
            return;
        }
        v.setClickable(true);
        v.setOnTouchListener(new View.OnTouchListener() {
            private void animateScale(View view, boolean scale) {
                // A pressed view shrinks to 0.94 of its size over 200 ms and returns to 1.0 on
                // release or cancel.
                float targetScale = scale ? 1.0f - 0.06f : 1.0f;
                view.animate().scaleX(targetScale).scaleY(targetScale).setDuration(200L).start();
            }

            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    animateScale(view, true);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    animateScale(view, false);
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs and reaches the listener set below.
                return false;
            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime = 0;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                // lastClickTime starts at 0, so the first click always passes. A second click 300
                // ms after it is dropped, and one 600 ms after it is delivered.
                if (currentTime - this.lastClickTime < 500) {
                    return;
                }
                this.lastClickTime = currentTime;
                listener.onClick(view);
            }
        });
    }

    /**
     * Applies the same throttle as above without the touch animation; a null view is ignored.
     */
    public static void setDebouncedClickListener(final View v, final View.OnClickListener listener) {
        if (v == null) {
            return;
        }
        v.setClickable(true);
        v.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime = 0;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - this.lastClickTime < 500) {
                    return;
                }
                this.lastClickTime = currentTime;
                listener.onClick(view);
            }
        });
    }
}
