package com.android.base.support;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.base.fragmentation.anim.FragmentAnimator;

/**
 * Does the visibility work of a {@link FragmentContract} fragment: works out from resume, pause, hide, show and the
 * user-visible hint whether the user sees the fragment, and tells the fragment (and its child fragments) when that changes.
 */
public class SupportFragmentDelegate {

    private final FragmentContract support;
    private final Fragment fragment;
    private FragmentActivity activity;
    private Bundle savedInstanceState;
    private boolean supportVisible;
    private boolean initialized;
    private boolean enterAnimationEnded;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SupportFragmentDelegate(FragmentContract support) {
        if (!(support instanceof Fragment)) {
            throw new IllegalArgumentException(support + " must be a Fragment");
        }
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public void onAttach(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    public void onSaveInstanceState(Bundle outState) {
        // the fragment manager keeps the hidden state; visibility is worked out again after a restore
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getEnterAnimation() == 0) {
                    notifyEnterAnimationEnd();
                }
            }
        });
    }

    public void onResume() {
        if (!supportVisible && isFragmentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    public void onPause() {
        if (supportVisible) {
            dispatchSupportVisible(false);
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if (!fragment.isResumed()) {
            return;
        }
        if (hidden) {
            if (supportVisible) {
                dispatchSupportVisible(false);
            }
        } else if (!supportVisible && isFragmentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!fragment.isResumed()) {
            return;
        }
        if (!isVisibleToUser) {
            if (supportVisible) {
                dispatchSupportVisible(false);
            }
        } else if (!supportVisible && isFragmentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        supportVisible = false;
        initialized = false;
        enterAnimationEnded = false;
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    /**
     * The fragment's own hooks, called through the fragment: nothing to do here by default.
     */
    public void initFragment(@Nullable Bundle savedInstanceState) {
    }

    public void onResumeFragment() {
    }

    public void onPauseFragment() {
    }

    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public FragmentAnimator getFragmentAnimator() {
        if (activity instanceof SupportContract) {
            return ((SupportContract) activity).getFragmentAnimator();
        }
        return null;
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        int animRes = nextAnim;
        if (animRes == 0) {
            if (!enter || enterAnimationEnded) {
                return null;
            }
            animRes = getEnterAnimation();
        }
        if (animRes == 0 || activity == null) {
            return null;
        }
        Animation animation = AnimationUtils.loadAnimation(activity, animRes);
        final SupportActivityDelegate activityDelegate = activity instanceof SupportContract
                ? ((SupportContract) activity).getSupportDelegate() : null;
        final boolean notifyEnter = enter && !enterAnimationEnded;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (activityDelegate != null) {
                    activityDelegate.setFragmentClickable(false);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (activityDelegate != null) {
                    activityDelegate.setFragmentClickable(true);
                }
                if (notifyEnter) {
                    notifyEnterAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    private int getEnterAnimation() {
        FragmentAnimator animator = support.getFragmentAnimator();
        return animator == null ? 0 : animator.getEnter();
    }

    private void notifyEnterAnimationEnd() {
        if (!enterAnimationEnded) {
            enterAnimationEnded = true;
            support.onEnterAnimationEnd(savedInstanceState);
        }
    }

    /**
     * Whether the user can see the fragment: not hidden, visible hint set, and its parent (if any) visible too.
     */
    private boolean isFragmentVisible() {
        if (fragment.isHidden() || !fragment.getUserVisibleHint()) {
            return false;
        }
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof FragmentContract) {
            return ((FragmentContract) parent).isSupportVisible();
        }
        return parent == null || (!parent.isHidden() && parent.getUserVisibleHint());
    }

    private void dispatchSupportVisible(boolean visible) {
        supportVisible = visible;
        if (visible) {
            if (!initialized) {
                initialized = true;
                support.initFragment(savedInstanceState);
            }
            support.onResumeFragment();
            dispatchChildren(true);
        } else {
            dispatchChildren(false);
            support.onPauseFragment();
        }
    }

    private void dispatchChildren(boolean visible) {
        if (!fragment.isAdded()) {
            return;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (!(child instanceof FragmentContract)) {
                continue;
            }
            SupportFragmentDelegate delegate = ((FragmentContract) child).getSupportDelegate();
            if (visible) {
                if (child.isResumed() && !delegate.supportVisible && delegate.isFragmentVisible()) {
                    delegate.dispatchSupportVisible(true);
                }
            } else if (delegate.supportVisible) {
                delegate.dispatchSupportVisible(false);
            }
        }
    }
}
