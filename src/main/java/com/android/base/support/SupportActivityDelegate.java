package com.android.base.support;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.base.fragmentation.anim.FragmentAnimator;

import java.util.List;

/**
 * Does the fragment work of a {@link SupportContract} activity: loads root fragments into a container with one of them
 * shown, switches between them, and passes the back key to the visible fragment.
 */
public class SupportActivityDelegate {

    private final SupportContract support;
    private final FragmentActivity activity;
    private FragmentAnimator fragmentAnimator;

    public SupportActivityDelegate(SupportContract support) {
        if (!(support instanceof FragmentActivity)) {
            throw new IllegalArgumentException(support + " must be a FragmentActivity");
        }
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    public void onDestroy() {
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = support.onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    /**
     * @return true to swallow the touch: fragments run no animation, so never
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Adds the fragments to the container; the one at showPosition is shown, the others hidden.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, FragmentContract... toFragments) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows {@code to} and hides {@code from}; with no {@code from}, hides every other fragment.
     */
    public void loadFragment(@Nullable FragmentContract from, FragmentContract to) {
        if (from == to) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show((Fragment) to);
        if (from != null) {
            transaction.hide((Fragment) from);
        } else {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment != null && fragment != to) {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Removes the top entry of the fragment back stack, if there is one.
     */
    public void pop() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0 && !fragmentManager.isStateSaved()) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * The visible fragment (and first its visible children) may consume the back key; otherwise the back stack is
     * popped, or the activity finishes when it is empty.
     */
    public void onBackPressed() {
        if (dispatchBackPressed(getFragmentManager())) {
            return;
        }
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            support.pop();
        } else {
            activity.finish();
        }
    }

    private static boolean dispatchBackPressed(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof FragmentContract && ((FragmentContract) fragment).isSupportVisible()) {
                if (fragment.isAdded() && dispatchBackPressed(fragment.getChildFragmentManager())) {
                    return true;
                }
                return ((FragmentContract) fragment).onBackPressed();
            }
        }
        return false;
    }

    private FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }
}
