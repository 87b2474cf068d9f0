/*
 * Remembers which colour resource a TextView's text colour came from and re-applies it through
 * TintManager as a themed ColorStateList. An explicit textColor wins; failing that, the textColor
 * of the view's textAppearance is used. The view should call onSetTextColor from its own
 * setTextColor. The applying flag tells this class's own writes apart from a caller's, and a
 * caller's colour clears the stored id so later theme changes leave it alone.
 */
package com.android.base.magicasakurax.widgets;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.base.magicasakurax.utils.TintManager;

/**
 * <p>
 * Keeps a TextView's text colour in the current theme when it comes from a colour resource
 * ({@code android:textColor}, its text appearance's, or {@link #setTextColorById(int)}).
 */

public class TextColorTinter {

    private static final int[] ATTRS = {android.R.attr.textAppearance, android.R.attr.textColor};

    private static final int[] APPEARANCE_ATTRS = {android.R.attr.textColor};

    private final TextView view;

    private final TintManager tintManager;

    private int textColorResId;

    private boolean applying;

    public TextColorTinter(TextView view, TintManager tintManager) {
        this.view = view;
        this.tintManager = tintManager;
    }

    public void loadFromAttribute(AttributeSet attrs, int defStyleAttr) {
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            // Index 1 is textColor and index 0 is textAppearance, matching the order of ATTRS.
            textColorResId = array.getResourceId(1, 0);
            if (textColorResId == 0) {
                // Only used when no direct textColor resource exists, e.g. a style setting just
                // textAppearance.
                textColorResId = appearanceTextColor(array.getResourceId(0, 0));
            }
        } finally {
            array.recycle();
        }
        applyTint();
    }

    private int appearanceTextColor(int appearanceResId) {
        // Zero means no appearance was given, so there is no colour to read and no lookup on
        // resource 0.
        if (appearanceResId == 0) return 0;
        TypedArray array = view.getContext().obtainStyledAttributes(appearanceResId, APPEARANCE_ATTRS);
        try {
            return array.getResourceId(0, 0);
        } finally {
            array.recycle();
        }
    }

    public void applyTint() {
        if (textColorResId == 0) return;
        applying = true;
        try {
            // setTextColor leads to onSetTextColor; applying being true there keeps textColorResId
            // from being wiped by this call.
            view.setTextColor(tintManager.getColorStateList(textColorResId));
        } finally {
            applying = false;
        }
    }

    public void setTextAppearance(int resId) {
        int appearanceColor = appearanceTextColor(resId);
        // An appearance without a colour resource keeps the current one, e.g. an appearance that
        // only sets text size.
        if (appearanceColor != 0) {
            textColorResId = appearanceColor;
            applyTint();
        }
    }

    /** A colour set from code is kept as it is. */
    public void onSetTextColor() {
        if (!applying) {
            textColorResId = 0;
        }
    }

    public void setTextColorById(int resId) {
        // Passing 0 stops theme tracking and leaves the current colour in place.
        textColorResId = resId;
        applyTint();
    }
}
