/*
 * A base AndroidX fragment that forwards lifecycle callbacks, visibility changes, back presses,
 * results and animations to a SupportFragmentDelegate built with the field. Most callbacks call
 * the platform first and then the delegate. The two destroy callbacks reverse that order, so the
 * delegate runs while the view or fragment is still intact. isSupportVisible and the animators
 * simply report the delegate's answers.
 */
package com.android.base.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.base.fragmentation.anim.FragmentAnimator;
import com.android.base.support.FragmentContract;
import com.android.base.support.SupportFragmentDelegate;

/**
 * <p>
 * Base Fragment.
 */

public class SupportFragment extends Fragment implements FragmentContract {

    final SupportFragmentDelegate delegate = new SupportFragmentDelegate(this);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate writes into the same Bundle after the platform has stored its own state.
        delegate.onSaveInstanceState(outState);
    }

    @Override
    public void initFragment(@Nullable Bundle savedInstanceState) {
        delegate.initFragment(savedInstanceState);
    }

    @Override
    public final boolean isSupportVisible() {
        // Final, so subclasses cannot change how visibility is reported.
        return delegate.isSupportVisible();
    }

    @Override
    public void onResumeFragment() {
        delegate.onResumeFragment();
    }

    @Override
    public void onPauseFragment() {
        delegate.onPauseFragment();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        delegate.onEnterAnimationEnd(savedInstanceState);
    }

    /**
     * The platform's onAttach(Context) still calls this deprecated overload when the host is an
     * Activity, so the delegate sees each attach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        delegate.onAttach(activity);
        SupportActivity parentActivity = (SupportActivity) delegate.getActivity();
    }

    // LifeCycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        delegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    public void onDestroyView() {
        // Delegate first and then super, so the delegate still sees the view before the platform
        // tears it down.
        delegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The platform's default animation is never consulted; the returned animation comes only
        // from the delegate.
        return delegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden and user-visible changes reach the delegate after the platform has recorded them.
        delegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        delegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return delegate;
    }

    @Override
    public boolean onBackPressed() {
        // The return value tells the caller whether this fragment consumed the back press.
        return delegate.onBackPressed();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        delegate.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return delegate.getFragmentAnimator();
    }
}
