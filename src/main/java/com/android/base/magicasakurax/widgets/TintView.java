/*
 * A plain View with a tintable background, where one BackgroundTinter built from the XML
 * attributes receives every background change. Color and drawable setters apply the platform
 * change first and then inform the tinter, while a resource ID is loaded by the tinter alone. The
 * tinter is absent in the layout editor and before the constructor body runs, so calls made then
 * fall back to ordinary View behavior.
 */
package com.android.base.magicasakurax.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.android.base.magicasakurax.utils.TintManager;

/**
 * <p>
 * A variant of {@link View} which tints the background colors.
 */

public class TintView extends View implements Tintable {

    private BackgroundTinter backgroundHelper;

    /* -----------------------------
     * Constructors
     * ----------------------------- */

    public TintView(Context context) {
        this(context, null);
    }

    public TintView(Context context, AttributeSet attrs) {
        // Zero passes no default style attribute to either the View or the tinter.
        this(context, attrs, 0);
    }

    public TintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (isInEditMode()) {
            return;
        }

        // Uses the constructor's context directly where the text and toolbar variants call
        // getContext(); for a View both give the same Context.
        TintManager tintManager = TintManager.get(context);

        // Setting up each tinter
        backgroundHelper = new BackgroundTinter(this, tintManager);
        backgroundHelper.loadFromAttribute(attrs, defStyleAttr);
    }

    /* -----------------------------
     * Override View methods
     * ----------------------------- */

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (backgroundHelper != null) backgroundHelper.onSetBackgroundColor(color);
    }

    @Override
    public void applyTint() {
        if (backgroundHelper != null) backgroundHelper.applyTint();
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (backgroundHelper != null) backgroundHelper.onSetBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Do not call super. We want to use tinting.
        if (backgroundHelper != null) {
            // The platform setter runs only when there is no tinter to load the resource.
            backgroundHelper.setBackgroundResource(resId);
        } else {
            super.setBackgroundResource(resId);
        }
    }

    public void setBackgroundTintList(int targetColor) {
        if (backgroundHelper != null) {
            // A no-op without a tinter; the second argument is always null.
            backgroundHelper.setBackgroundTintList(targetColor, null);
        }
    }
}
