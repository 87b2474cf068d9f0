package com.android.base.magicasakurax.widgets;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.android.base.magicasakurax.utils.TintManager;

/**
 * <p>
 * Keeps a view's background in the current theme: a background colour (from a colour resource, or a
 * colour value) and a background tint (from a colour resource), read from {@code android:background}
 * and {@code android:backgroundTint} or set from code.
 */

public class BackgroundTinter {

    private static final int[] ATTRS = {android.R.attr.background, android.R.attr.backgroundTint};

    private final View view;

    private final TintManager tintManager;

    private int colorResId;

    private int colorValue;

    private boolean hasColorValue;

    private int tintResId;

    private PorterDuff.Mode tintMode;

    private boolean applying;

    public BackgroundTinter(View view, TintManager tintManager) {
        this.view = view;
        this.tintManager = tintManager;
    }

    public void loadFromAttribute(AttributeSet attrs, int defStyleAttr) {
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            int backgroundResId = array.getResourceId(0, 0);
            if (tintManager.isPlainColor(backgroundResId)) {
                colorResId = backgroundResId;
            } else if (backgroundResId == 0 && view.getBackground() instanceof ColorDrawable) {
                colorValue = ((ColorDrawable) view.getBackground()).getColor();
                hasColorValue = true;
            }
            tintResId = array.getResourceId(1, 0);
        } finally {
            array.recycle();
        }
        applyTint();
    }

    public void applyTint() {
        applying = true;
        try {
            if (colorResId != 0) {
                setColor(tintManager.getColor(colorResId));
            } else if (hasColorValue) {
                setColor(tintManager.getThemedColor(colorValue));
            }
            if (tintResId != 0 && view.getBackground() != null) {
                view.setBackgroundTintList(tintManager.getColorStateList(tintResId));
                if (tintMode != null) {
                    view.setBackgroundTintMode(tintMode);
                }
            }
        } finally {
            applying = false;
        }
    }

    private void setColor(int color) {
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            if (((ColorDrawable) background).getColor() != color) {
                ((ColorDrawable) background.mutate()).setColor(color);
            }
        } else {
            view.setBackground(new ColorDrawable(color));
        }
    }

    /** A colour set from code: kept as a value, which the theme may map to its own colour. */
    public void onSetBackgroundColor(int color) {
        if (applying) return;
        colorResId = 0;
        colorValue = color;
        hasColorValue = true;
        applyTint();
    }

    /** A drawable set from code replaces the themed background colour. */
    public void onSetBackgroundDrawable(Drawable background) {
        if (applying) return;
        colorResId = 0;
        hasColorValue = false;
    }

    public void setBackgroundResource(int resId) {
        colorResId = 0;
        hasColorValue = false;
        if (tintManager.isPlainColor(resId)) {
            colorResId = resId;
        } else {
            applying = true;
            try {
                view.setBackground(tintManager.getDrawable(resId));
            } finally {
                applying = false;
            }
        }
        applyTint();
    }

    /**
     * @param resId colour resource of the tint, 0 to remove it
     * @param mode  blending mode of the tint, or null for the view's
     */
    public void setBackgroundTintList(int resId, PorterDuff.Mode mode) {
        tintResId = resId;
        tintMode = mode;
        if (resId == 0) {
            applying = true;
            try {
                view.setBackgroundTintList(null);
            } finally {
                applying = false;
            }
        } else {
            applyTint();
        }
    }
}
