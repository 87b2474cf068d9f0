/*
 * Gives an AppCompat Toolbar a tintable background by building a single BackgroundTinter from the
 * XML attributes and routing background setters through it. Color and drawable setters reach the
 * platform first and then notify the tinter, a resource ID is handed wholly to the tinter, and
 * applyTint re-runs it. The tinter is null in the layout editor and while the Toolbar constructor
 * runs, so each override checks it first.
 */
package com.android.base.magicasakurax.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import com.android.base.R;
import com.android.base.magicasakurax.utils.TintManager;

/**
 * <p>
 * A variant of {@link Toolbar} which tints the background colors.
 */

public class TintToolbar extends Toolbar implements Tintable {

    private BackgroundTinter backgroundTintHelper;

    /* -----------------------------
     * Constructors
     * ----------------------------- */

    public TintToolbar(Context context) {
        this(context, null);
    }

    public TintToolbar(Context context, AttributeSet attrs) {
        // Uses toolbarStyle from this module's R as the default style, and the tinter receives the
        // same value.
        this(context, attrs, R.attr.toolbarStyle);
    }

    public TintToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (isInEditMode()) {
            return;
        }

        TintManager tintManager = TintManager.get(getContext());

        // Setting up each tinter
        backgroundTintHelper = new BackgroundTinter(this, tintManager);
        backgroundTintHelper.loadFromAttribute(attrs, defStyleAttr);
    }

    /* -----------------------------
     * Override View methods
     * ----------------------------- */

    @Override
    public void applyTint() {
        if (backgroundTintHelper != null) backgroundTintHelper.applyTint();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (backgroundTintHelper != null) backgroundTintHelper.onSetBackgroundColor(color);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (backgroundTintHelper != null) backgroundTintHelper.onSetBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Do not call super. We want to use tinting.
        if (backgroundTintHelper != null) {
            // Super is skipped so the resource reaches only the tinter; the platform call is the
            // fallback when no tinter exists.
            backgroundTintHelper.setBackgroundResource(resId);
        } else {
            super.setBackgroundResource(resId);
        }
    }

    public void setBackgroundTintList(int targetColor) {
        if (backgroundTintHelper != null) {
            // Does nothing without a tinter, and the second argument is null.
            backgroundTintHelper.setBackgroundTintList(targetColor, null);
        }
    }
}
