package com.android.base.support;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.android.base.fragmentation.anim.FragmentAnimator;

/**
 * A fragment managed by {@link SupportActivityDelegate}: it hears when it becomes visible to the user and when it stops
 * being visible, and may handle the back key.
 */
public interface FragmentContract {

    SupportFragmentDelegate getSupportDelegate();

    /**
     * Called once, the first time the fragment becomes visible.
     */
    void initFragment(@Nullable Bundle savedInstanceState);

    boolean isSupportVisible();

    /**
     * Called each time the fragment becomes visible to the user (shown, or resumed while shown).
     */
    void onResumeFragment();

    /**
     * Called each time the fragment stops being visible to the user (hidden, or paused while shown).
     */
    void onPauseFragment();

    void onEnterAnimationEnd(@Nullable Bundle savedInstanceState);

    /**
     * @return true if the fragment consumed the back key
     */
    boolean onBackPressed();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    FragmentAnimator getFragmentAnimator();
}
