package com.android.base.magicasakurax.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.android.base.magicasakurax.theme.MagicInitializer;

/**
 * <p>
 * Loads colours and drawables for the tinted widgets of a context, passing colours through the
 * application's {@link MagicInitializer.ColorResolver} so that they follow the current theme.
 */

public class TintManager {

    private final Context context;

    private TintManager(Context context) {
        this.context = context;
    }

    public static TintManager get(Context context) {
        return new TintManager(context);
    }

    /** The colour of a colour resource under the current theme. */
    public int getColor(int colorResId) {
        MagicInitializer.ColorResolver resolver = MagicInitializer.getColorResolver();
        if (resolver != null) {
            return resolver.resolveColor(context, colorResId);
        }
        return ContextCompat.getColor(context, colorResId);
    }

    /** The colour a colour value takes under the current theme (the value itself when the theme keeps it). */
    public int getThemedColor(int colorValue) {
        MagicInitializer.ColorResolver resolver = MagicInitializer.getColorResolver();
        if (resolver != null) {
            return resolver.resolveColorOrDefault(context, colorValue);
        }
        return colorValue;
    }

    /**
     * A plain colour resource gives a one-colour list of its themed colour; a selector is loaded as it is.
     */
    public ColorStateList getColorStateList(int colorResId) {
        if (isPlainColor(colorResId)) {
            return ColorStateList.valueOf(getColor(colorResId));
        }
        return ContextCompat.getColorStateList(context, colorResId);
    }

    public Drawable getDrawable(int drawableResId) {
        return drawableResId == 0 ? null : ContextCompat.getDrawable(context, drawableResId);
    }

    /** Whether the resource is a single colour value (not a selector, not a drawable). */
    public boolean isPlainColor(int resId) {
        if (resId == 0) {
            return false;
        }
        TypedValue value = new TypedValue();
        try {
            context.getResources().getValue(resId, value, true);
        } catch (Resources.NotFoundException e) {
            return false;
        }
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }
}
