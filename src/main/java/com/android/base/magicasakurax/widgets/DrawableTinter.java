/*
 * Re-tints a TextView's compound drawables with a themed colour list that TintManager looks up
 * from a stored colour resource id. loadFromAttribute reads the id once and applies it. After
 * that, the owning view calls applyTint on a theme change and onSetCompoundDrawables whenever its
 * drawables are replaced. setCompoundDrawablesWithIntrinsicBounds raises the applying flag while
 * it sets drawables, so that callback does not tint a second time, and then tints once itself.
 */
package com.android.base.magicasakurax.widgets;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.base.magicasakurax.utils.TintManager;

/**
 * <p>
 * Keeps the tint of a TextView's compound drawables ({@code android:drawableTint}, a colour resource)
 * in the current theme.
 */

public class DrawableTinter {

    private static final int[] ATTRS = {android.R.attr.drawableTint};

    private final TextView view;

    private final TintManager tintManager;

    /**
     * Zero means no tint resource was given, and applyTint then does nothing.
     */
    private int tintResId;

    /**
     * True only while this class sets the drawables itself, so onSetCompoundDrawables skips that
     * echo.
     */
    private boolean applying;

    public DrawableTinter(TextView view, TintManager tintManager) {
        this.view = view;
        this.tintManager = tintManager;
    }

    public void loadFromAttribute(AttributeSet attrs, int defStyleAttr) {
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            // Index 0 is drawableTint, the only entry of ATTRS; a missing attribute or a literal
            // colour both give 0.
            tintResId = array.getResourceId(0, 0);
        } finally {
            array.recycle();
        }
        applyTint();
    }

    public void applyTint() {
        if (tintResId == 0) return;
        ColorStateList tint = tintManager.getColorStateList(tintResId);
        // Both the absolute and the relative arrays are tinted, since drawables may have been set
        // either way; a drawable found in both simply gets the same list twice.
        tintAll(view.getCompoundDrawables(), tint);
        tintAll(view.getCompoundDrawablesRelative(), tint);
    }

    private static void tintAll(Drawable[] drawables, ColorStateList tint) {
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                // mutate() gives the drawable its own state, so the tint does not spread to other
                // drawables loaded from the same resource.
                drawable.mutate().setTintList(tint);
            }
        }
    }

    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        applying = true;
        try {
            view.setCompoundDrawablesWithIntrinsicBounds(tintManager.getDrawable(left), tintManager.getDrawable(top),
                    tintManager.getDrawable(right), tintManager.getDrawable(bottom));
        } finally {
            // The flag is cleared in finally, so an exception from the view cannot leave later
            // callbacks muted.
            applying = false;
        }
        applyTint();
    }

    /** Drawables set from code take the themed tint too. */
    public void onSetCompoundDrawables() {
        if (!applying) {
            applyTint();
        }
    }
}
