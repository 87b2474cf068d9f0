/*
 * Keeps a TextView's text color, background and compound drawables tinted by routing setters
 * through three tinter helpers that the constructor builds from the XML attributes and a shared
 * TintManager. Color and drawable setters call the platform first and then tell the matching
 * helper, while setters given a resource ID hand the whole job to the helper. applyTint re-runs
 * all three helpers, and the finished view registers with ThemeManager. The helpers are null in
 * the layout editor and while the superclass constructor runs, so every override checks for null
 * and falls back to plain TextView behavior.
 */
package com.android.base.magicasakurax.widgets;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.android.base.magicasakurax.ThemeManager;
import com.android.base.magicasakurax.utils.KeyboardInputConnection;
import com.android.base.magicasakurax.utils.TintManager;
import com.android.superli.pbook.StringDecryptor;

/**
 * <p>
 * A variant of {@link TextView} which tints the color of compound drawables, background, and text color.
 */

@SuppressLint("AppCompatCustomView")
public class TintTextView extends TextView implements Tintable {

    /**
     * Stays null in edit mode and during the superclass constructor, which is why every use below
     * is guarded.
     */
    private TextColorTinter textHelper;

    private BackgroundTinter backgroundHelper;

    private DrawableTinter drawableHelper;

    /* -----------------------------
     * Constructors
     * ----------------------------- */

    public TintTextView(Context context) {
        this(context, null);
    }

    public TintTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In the layout editor no TintManager or tinters are created, so the view draws untinted
        // and all three helper fields stay null.
        if (isInEditMode()) {
            return;
        }

        TintManager tintManager = TintManager.get(getContext());

        // Setting up each tinter
        textHelper = new TextColorTinter(this, tintManager);
        // Each helper reads from the same AttributeSet and defStyleAttr that the superclass
        // received.
        textHelper.loadFromAttribute(attrs, defStyleAttr);

        backgroundHelper = new BackgroundTinter(this, tintManager);
        backgroundHelper.loadFromAttribute(attrs, defStyleAttr);

        drawableHelper = new DrawableTinter(this, tintManager);
        drawableHelper.loadFromAttribute(attrs, defStyleAttr);

        // Registration comes last, once all three helpers exist; the second argument is produced
        // at runtime by StringDecryptor.
        ThemeManager.getInstance().register(this, StringDecryptor.decrypt(""));
    }

    /* -----------------------------
     * Override View methods
     * ----------------------------- */

    @Override
    public void applyTint() {
        // Runs text, then background, then drawables, skipping any helper that is still null.
        if (textHelper != null) textHelper.applyTint();
        if (backgroundHelper != null) backgroundHelper.applyTint();
        if (drawableHelper != null) drawableHelper.applyTint();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (getBackground() != null) {
            // Invalidating the background after a state change such as pressed or focused makes it
            // redraw for the new state.
            invalidateDrawable(getBackground());
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        if (ic != null) {
            // The platform connection is wrapped rather than replaced, and a null connection stays
            // null, so a view that accepts no input still offers none.
            return new KeyboardInputConnection(ic, false);
        }
        return null;
    }

    @Override
    public void setBackgroundColor(int color) {
        // The platform applies the color first, and only then is the helper told about it.
        super.setBackgroundColor(color);
        if (backgroundHelper != null) backgroundHelper.onSetBackgroundColor(color);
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
            // When a helper exists, the resource goes through it and the platform setter never
            // runs; without a helper, the platform loads the resource untinted.
            backgroundHelper.setBackgroundResource(resId);
        } else {
            super.setBackgroundResource(resId);
        }
    }

    public void setBackgroundTintList(int targetColor) {
        if (backgroundHelper != null) {
            // Unlike the setters above, this has no fallback: in edit mode or before the helpers
            // exist the call does nothing. The second argument is always null.
            backgroundHelper.setBackgroundTintList(targetColor, null);
        }
    }

    /**
     * Sets drawables from Resource ID.
     *
     * @param left   Resource ID for the left Drawable.
     * @param top    Resource ID for the top Drawable.
     * @param right  Resource ID for the right Drawable.
     * @param bottom Resource ID for the bottom Drawable.
     * @see #setCompoundDrawablesWithIntrinsicBounds(Drawable, Drawable, Drawable, Drawable)
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        if (drawableHelper != null) {
            // When the helper exists it resolves the resource IDs instead of the platform.
            drawableHelper.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        } else {
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // The platform sets the Drawable objects first, and the helper is notified afterwards.
        if (drawableHelper != null) drawableHelper.onSetCompoundDrawables();
    }

    /**
     * The single-argument overload exists only from API 23, hence the target annotation; both
     * overloads pass the same resource ID to the text helper after the platform has applied it.
     */
    @TargetApi(23)
    @Override
    public void setTextAppearance(int resId) {
        super.setTextAppearance(resId);
        if (textHelper != null) textHelper.setTextAppearance(resId);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (textHelper != null) textHelper.setTextAppearance(resId);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // Both setTextColor overloads notify the helper after the platform has set the color,
        // without passing the value.
        if (textHelper != null) textHelper.onSetTextColor();
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        if (textHelper != null) textHelper.onSetTextColor();
    }

    public void setTextColorById(@ColorRes int resId) {
        // Dropped silently when the text helper does not exist.
        if (textHelper != null) textHelper.setTextColorById(resId);
    }
}
