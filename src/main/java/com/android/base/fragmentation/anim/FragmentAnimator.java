package com.android.base.fragmentation.anim;

/**
 * The animations fragments are shown with: none.
 */
public class FragmentAnimator {

    public FragmentAnimator() {
    }
}
