/*
 * A RadioButton whose text colour and button tint follow the theme. It delegates the text colour
 * to a TextColorTinter and keeps the buttonTint resource id itself. The constructor loads both
 * from attributes, applies them and registers with ThemeManager so applyTint can be called again
 * on theme changes. In edit mode the constructor stops early and both helpers stay null.
 */
package com.android.base.magicasakurax.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.android.base.magicasakurax.ThemeManager;
import com.android.base.magicasakurax.utils.TintManager;

/**
 * <p>
 * A variant of {@link RadioButton} whose button tint ({@code android:buttonTint}) and text colour
 * ({@code android:textColor}), colour resources, follow the current theme.
 */

@SuppressLint("AppCompatCustomView")
public class TintRadioButton extends RadioButton implements Tintable {

    private TintManager tintManager;

    private TextColorTinter textHelper;

    private int buttonTintResId;

    public TintRadioButton(Context context) {
        this(context, null);
    }

    public TintRadioButton(Context context, AttributeSet attrs) {
        // Defaults to the platform radio button style, so the button drawable and other defaults
        // come from the theme.
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public TintRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (isInEditMode()) {
            return;
        }

        tintManager = TintManager.get(context);
        textHelper = new TextColorTinter(this, tintManager);
        // Reads and applies textColor, or its textAppearance's colour, before the button tint is
        // read.
        textHelper.loadFromAttribute(attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.buttonTint}, defStyleAttr, 0);
        buttonTintResId = array.getResourceId(0, 0);
        array.recycle();
        applyTint();

        ThemeManager.getInstance().register(this, TintRadioButton.class.getSimpleName());
    }

    @Override
    public void applyTint() {
        // The text colour is refreshed even when there is no button tint resource; the null checks
        // cover edit mode, where the constructor returned before creating the helpers.
        if (textHelper != null) textHelper.applyTint();
        if (tintManager == null || buttonTintResId == 0) return;
        setButtonTintList(tintManager.getColorStateList(buttonTintResId));
    }
}
