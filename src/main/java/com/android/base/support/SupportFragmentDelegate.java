/*
 * Tracks whether a fragment is actually seen by the user and turns changes of that into
 * initFragment, onResumeFragment and onPauseFragment calls on the wrapped FragmentContract. The
 * hosting fragment forwards its lifecycle calls. onResume, onHiddenChanged and setUserVisibleHint
 * recompute visibility from hidden state, user hint and the parent's visibility; pause, hide and a
 * false hint report the fragment as not visible. Only a change fires a callback. Visibility
 * cascades: on becoming visible the fragment is told before its children, and on becoming
 * invisible the children are told first. initFragment runs once per view, with the Bundle kept
 * from onCreate.
 */
package com.android.base.support;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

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
    /**
     * Kept from onCreate and handed to the first initFragment call.
     */
    private Bundle savedInstanceState;
    /**
     * The last visibility reported to the fragment; callbacks fire only when this flips.
     */
    private boolean supportVisible;
    /**
     * Set by the first visible dispatch and cleared in onDestroyView, so initFragment runs once
     * per created view.
     */
    private boolean initialized;

    public SupportFragmentDelegate(FragmentContract support) {
        if (!(support instanceof Fragment)) {
            throw new IllegalArgumentException(support + " must be a Fragment");
        }
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public void onAttach(Activity activity) {
        // The cast throws if the host activity is not a FragmentActivity.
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
    }

    public void onResume() {
        // The guard stops a second onResumeFragment when the fragment is already reported visible.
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
        // Before the fragment resumes, onResume settles visibility on its own, so hide and show
        // changes are ignored until then.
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
        // Same rule as onHiddenChanged: hint changes before resume wait for onResume.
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
        // A view made again later starts invisible and uninitialised, so initFragment runs again
        // for it.
        supportVisible = false;
        initialized = false;
    }

    public void onDestroy() {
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
        // The animator is shared from the activity; a host that is not a SupportContract gives
        // null.
        if (activity instanceof SupportContract) {
            return ((SupportContract) activity).getFragmentAnimator();
        }
        return null;
    }

    /**
     * Fragments are shown without animation.
     */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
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
            // A managed parent's tracked state decides, so a child counts as visible only while
            // its parent is reported visible.
            return ((FragmentContract) parent).isSupportVisible();
        }
        // Any other parent is checked one level only, by its hidden state and hint.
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
            // Children are told after the parent, e.g. a tab and its inner list get
            // tab.onResumeFragment, then list.onResumeFragment.
            dispatchChildren(true);
        } else {
            // Children are paused before the parent, the reverse of the visible order.
            dispatchChildren(false);
            support.onPauseFragment();
        }
    }

    private void dispatchChildren(boolean visible) {
        // The child fragment manager is only read while the fragment is added.
        if (!fragment.isAdded()) {
            return;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (!(child instanceof FragmentContract)) {
                continue;
            }
            SupportFragmentDelegate delegate = ((FragmentContract) child).getSupportDelegate();
            if (visible) {
                // Only resumed children become visible here; the others wait for their own
                // onResume, which then finds this parent visible.
                if (child.isResumed() && !delegate.supportVisible && delegate.isFragmentVisible()) {
                    delegate.dispatchSupportVisible(true);
                }
            } else if (delegate.supportVisible) {
                delegate.dispatchSupportVisible(false);
            }
        }
    }
}
