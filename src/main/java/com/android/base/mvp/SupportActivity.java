/*
 * A base AppCompat activity that hands fragment loading, back navigation, touch dispatch, fragment
 * animators and its create and destroy steps to a SupportActivityDelegate. The delegate is created
 * along with the field, so it already exists before onCreate. The activity itself mostly fixes
 * call order: the delegate runs after the platform on create and before it on destroy.
 */
package com.android.base.mvp;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.base.fragmentation.anim.FragmentAnimator;
import com.android.base.support.FragmentContract;
import com.android.base.support.FragmentFinder;
import com.android.base.support.SupportActivityDelegate;
import com.android.base.support.SupportContract;

/**
 * <p>
 * Base Activity.
 */

public class SupportActivity extends AppCompatActivity implements SupportContract {

    final SupportActivityDelegate delegate = new SupportActivityDelegate(this);

    /**
     * 加载多个同级根Fragment
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, FragmentContract... toFragments) {
        delegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    public void loadFragment(FragmentContract from, FragmentContract to) {
        delegate.loadFragment(from, to);
    }

    @Override
    public void pop() {
        delegate.pop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The delegate sees the event first; if it returns true, normal dispatch is skipped and
        // the event counts as handled.
        return delegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    /**
     * 获取栈内的fragment对象
     */
    public <T extends FragmentContract> T findFragment(Class<T> fragmentClass) {
        // Searches the support FragmentManager for an instance of the given class without going
        // through the delegate.
        return FragmentFinder.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The platform back handling is never called here, so whether the activity finishes is
        // left entirely to the delegate.
        delegate.onBackPressed();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return delegate.onCreateFragmentAnimator();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return delegate.getFragmentAnimator();
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return delegate;
    }
}
