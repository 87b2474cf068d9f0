package com.android.base.support;

import com.android.base.fragmentation.anim.FragmentAnimator;

/**
 * An activity whose fragments are managed by {@link SupportActivityDelegate}.
 */
public interface SupportContract {

    SupportActivityDelegate getSupportDelegate();

    FragmentAnimator onCreateFragmentAnimator();

    FragmentAnimator getFragmentAnimator();

    void pop();
}
