/*
 * An ImageView that stores the colour resource of its tint and rebuilds the image tint list from
 * TintManager whenever applyTint runs. The constructor reads android:tint, applies it and
 * registers the view with ThemeManager, which can then call applyTint on theme changes. In the
 * layout editor all of this is skipped, so tintManager stays null, and applyTint checks for that.
 */
package com.android.base.magicasakurax.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.ColorRes;

import com.android.base.magicasakurax.ThemeManager;
import com.android.base.magicasakurax.utils.TintManager;

/**
 * <p>
 * A variant of {@link ImageView} whose image tint ({@code android:tint} or
 * {@link #setImageTintList(int)}, a colour resource) follows the current theme.
 */

@SuppressLint("AppCompatCustomView")
public class TintImageView extends ImageView implements Tintable {

    private TintManager tintManager;

    /**
     * Zero means untinted; applyTint then leaves whatever tint list the view already has.
     */
    private int imageTintResId;

    public TintImageView(Context context) {
        this(context, null);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (isInEditMode()) {
            return;
        }

        tintManager = TintManager.get(context);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.tint}, defStyleAttr, 0);
        imageTintResId = array.getResourceId(0, 0);
        array.recycle();
        applyTint();

        ThemeManager.getInstance().register(this, TintImageView.class.getSimpleName());
    }

    @Override
    public void applyTint() {
        if (tintManager == null || imageTintResId == 0) return;
        // The list is fetched again on every call, so it reflects the theme current at that
        // moment.
        super.setImageTintList(tintManager.getColorStateList(imageTintResId));
    }

    /**
     * Tints the image with a colour resource, in the current theme's colour.
     */
    public void setImageTintList(@ColorRes int colorRes) {
        imageTintResId = colorRes;
        if (colorRes == 0) {
            // Zero clears the tint at once, because applyTint would return early and leave the old
            // tint showing.
            super.setImageTintList(null);
        } else {
            applyTint();
        }
    }
}
