package com.android.base.support;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public final class FragmentFinder {

    private FragmentFinder() {
    }

    /**
     * Finds the fragment of the given class among the fragments of the manager and, below them, of their child managers.
     */
    @SuppressWarnings("unchecked")
    public static <T extends FragmentContract> T findFragment(FragmentManager fragmentManager, Class<T> fragmentClass) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.getClass() == fragmentClass) {
                return (T) fragment;
            }
        }
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                T found = findFragment(fragment.getChildFragmentManager(), fragmentClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
