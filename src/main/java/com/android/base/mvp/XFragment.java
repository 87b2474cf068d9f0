/*
 * A base fragment for MVP screens that inflates its layout once, keeps that view across view
 * recreations, and runs lazyLoad a single time once the view exists and the fragment is visible to
 * the user. Three flags hold that state: setUserVisibleHint sets visibility, onCreateView marks
 * the view as created, and lazyInit checks both. The fragment listens on the default EventBus from
 * onActivityCreated to onDestroyView, and it reapplies the status bar style each time it resumes.
 */
package com.android.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.android.base.R;
import com.gyf.immersionbar.ImmersionBar;
import com.android.base.magicasakurax.ThemeEntry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * Base Fragment for MVP pattern.
 *
 * @param <P> type of presenter
 */

public abstract class XFragment<P extends Presenter> extends SupportFragment implements MvpView<P> {

    protected View rootView;

    protected P presenter;

    private boolean isVisibleToUser = false;
    private boolean isViewCreated = false;
    /**
     * Never set back to true, so lazyLoad runs at most once per fragment instance.
     */
    private boolean isFirstVisible = true;

    /**
     * if the view is created and the fragment is visible to user, execute lazy load only onetime
     */
    private void lazyInit() {
        // Either call order works. If the visible hint comes first, the view is not created yet
        // and the later call from onCreateView fires lazyLoad. If the view comes first, the true
        // hint fires it.
        if (isFirstVisible && isVisibleToUser && isViewCreated) {
            lazyLoad();
            isFirstVisible = false;
        }
    }

    public void onEventReceived() {

    }

    protected P getPresenter() {
        if (presenter == null) {
            presenter = this.createPresenter();
            if (presenter != null) {
                presenter.attachView(this);
            }
        }
        return presenter;
    }

    public P createPresenter() {
        return null;
    }

    @Override
    public void initView() {
    }

    /**
     * this method will be called when fragment visible to user and view created, it will
     * just execute one time
     */
    protected void lazyLoad() {
    }

    protected int getTitleBarId() {
        if (rootView.findViewById(R.id.llt_title) != null) {
            return R.id.llt_title;
        }
        return -1;
    }

    protected void initImmersionBar() {
        // Follows the same title bar rules as the activity version, but looks the views up in
        // rootView.
        if (getTitleBarId() > 0) {
            ImmersionBar.setTitleBar(this, rootView.findViewById(getTitleBarId()));
            ImmersionBar config = ImmersionBar.with(this);
            config.statusBarDarkFont(true);
            config.statusBarColor(R.color.bg_nav);
            config.fitsSystemWindows(true);
            config.init();
        } else {
            ImmersionBar config = ImmersionBar.with(this);
            config.statusBarColor(R.color.bg_nav);
            config.fitsSystemWindows(true);
            config.init();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ThemeEntry msg) {
        onEventReceived();
    }

    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
        // Reapplied on every resume so the status bar matches this fragment whenever it comes
        // back.
        initImmersionBar();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before registering, and onDestroyView unregisters, so each view lifecycle
        // registers exactly once.
        initView();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once. When the fragment creates its view again, the cached
        // view is first removed from its old parent, because Android throws if a view that already
        // has a parent is added again.
        if (rootView == null) {
            // If getLayoutId is not positive, nothing is inflated and the method returns null.
            if (getLayoutId() > 0) {
                rootView = inflater.inflate(getLayoutId(), null);
                bindUI(rootView);
                initImmersionBar();
            }
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Marked as created on every call, and then lazyInit checks whether lazyLoad can run now.
        isViewCreated = true;
        lazyInit();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // getPresenter creates a presenter through createPresenter if none exists yet, then
        // detaches it; clearing the field means the next view gets a fresh presenter.
        if (getPresenter() != null) {
            getPresenter().detachView();
        }
        presenter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        // A true hint may trigger lazyLoad at once, and the platform is told only after the flag
        // has changed.
        if (visible) {
            this.isVisibleToUser = true;
            lazyInit();
        } else {
            this.isVisibleToUser = false;
        }
        super.setUserVisibleHint(visible);
    }

    /**
     * Called once with the freshly inflated root, before the status bar is styled.
     */
    public void bindUI(View rootView) {
    }
}
