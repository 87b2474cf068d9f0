package com.android.base.fragmentation.anim;

import androidx.annotation.AnimRes;

/**
 * The animation a fragment enters with the first time it is shown; 0 means none.
 */
public class FragmentAnimator {

    @AnimRes
    private final int enter;

    public FragmentAnimator() {
        this(0);
    }

    public FragmentAnimator(@AnimRes int enter) {
        this.enter = enter;
    }

    public int getEnter() {
        return enter;
    }
}
