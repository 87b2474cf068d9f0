package com.android.base.magicasakurax.widgets;

/**
 * <p>
 * A view whose colours follow the current theme: {@link #applyTint()} re-applies them.
 */

public interface Tintable {

    void applyTint();
}
