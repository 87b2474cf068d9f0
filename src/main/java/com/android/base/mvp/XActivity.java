/*
 * A base activity for MVP-style screens. onCreate sets the layout, wires a standard back button
 * and title, styles the status bar, and then calls bindUI and initView. A presenter is created
 * lazily through createPresenter and detached on destroy. The activity listens on the default
 * EventBus from create to destroy, and a ThemeEntry event refreshes the UI and status bar. The
 * soft keyboard is hidden when a press lands outside the views listed by getTouchViews, and the
 * base context is wrapped for the current locale.
 */
package com.android.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.base.R;
import com.gyf.immersionbar.ImmersionBar;
import com.android.base.locale.LanguageState;
import com.android.base.locale.LocaleManager;
import com.android.base.magicasakurax.ThemeEntry;
import com.android.base.magicasakurax.theme.MagicInitializer;
import com.android.base.utils.KeyboardUtils;
import com.android.superli.pbook.StringDecryptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * Base Activity for MVP pattern.
 *
 * @param <P> type of presenter
 */

public abstract class XActivity<P extends Presenter> extends SupportActivity implements MvpView<P> {

    protected TextView titleView;

    private P presenter;

    /**
     * 通过创造函数自动创建的presenter
     */
    protected P getPresenter() {
        // Created on first request and attached once; if createPresenter returns null nothing is
        // cached, so every later call asks again.
        if (presenter == null) {
            presenter = this.createPresenter();
            if (presenter != null) {
                presenter.attachView(this);
            }
        }
        return presenter;
    }

    public P createPresenter() {
        // The null default means no presenter; subclasses override this to supply one.
        return null;
    }

    protected int getTitleBarId() {
        // Returns -1 when the layout has no llt_title view, which initImmersionBar treats as
        // having no title bar.
        if (findViewById(R.id.llt_title) != null) {
            return R.id.llt_title;
        }
        return -1;
    }

    protected void initImmersionBar() {
        // With a title bar, the bar is also registered with ImmersionBar and the status bar uses
        // dark icons; without one, only the color and fitsSystemWindows are set.
        if (getTitleBarId() > 0) {
            ImmersionBar.setTitleBar(this, findViewById(getTitleBarId()));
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

    protected void onEventReceived() {

    }

    /**
     * Null or empty turns off keyboard hiding for this screen.
     */
    protected View[] getTouchViews() {
        return null;
    }

    /**
     * Returns whether the touch falls inside any of the given views.
     */
    protected boolean isTouchInViews(View[] views, MotionEvent event) {
        if (views == null || views.length == 0) return false;
        // One array is reused to hold each view's screen position in turn.
        int[] leftTop = {0, 0};
        for (View view : views) {
            view.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();
            // The strict comparisons leave the edges out: a view at screen (100, 200) sized 50 by
            // 40 spans x 100 to 150 and y 200 to 240, so a raw x of exactly 100 or 150 counts as
            // outside.
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                return true;
            }
        }
        return false;
    }


    protected void onTouchOutside() {

    }

    protected void setTitle(String title) {
        // Looks the view up on every call, and does nothing if the layout has no tv_title.
        TextView titleText = findViewById(R.id.tv_title);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public int getTitleResId() {
        // Zero means no title resource, so onCreate leaves the title text as the layout defines
        // it.
        return 0;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language state is refreshed first, and then the base context is replaced by
        // LocaleManager's wrapper, so the activity reads resources through the wrapped context.
        LanguageState.refreshMatched(newBase);
        super.attachBaseContext(LocaleManager.wrapContext(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is inspected; moves and releases go straight to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getTouchViews() == null || getTouchViews().length == 0) {
                return super.dispatchTouchEvent(ev);
            }
            if (isTouchInViews(getTouchViews(), ev)) {
                return super.dispatchTouchEvent(ev);
            }
            // Keyboard hiding and onTouchOutside run only when some view holds focus; with no
            // focused view, the press passes through unchanged.
            View v = getCurrentFocus();
            if (v != null) {
                //隐藏键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(StringDecryptor.decrypt(""));
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                //触摸在指定View之外时要执行的事件
                onTouchOutside();
            }
        }
        // Every branch ends in normal dispatch, so a press outside the views is still delivered
        // after the keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ThemeEntry event) {
        // Runs on the main thread because it touches views; after MagicInitializer refreshes the
        // activity, the status bar is styled again for the new theme and then the subclass hook
        // runs.
        MagicInitializer.refreshUI(this, new MagicInitializer.Callback() {
            @Override
            public void onRefreshView(View view) {

            }

            @Override
            public void onRefreshActivity(Activity activity) {
                initImmersionBar();
                onEventReceived();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any layout work and unregistered in onDestroy, so theme events are
        // received for the activity's whole life.
        EventBus.getDefault().register(this);
        int layoutId = getLayoutId();
        // A zero layout ID skips setContentView, and the back button and title lookups that follow
        // then find nothing.
        if (layoutId != 0) {
            setContentView(layoutId);
        }

        // default attach a click listener on the back button
        final View backBtn = findViewById(R.id.iv_title_back);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        titleView = findViewById(R.id.tv_title);
        int titleResId = getTitleResId();
        if (titleView != null && titleResId != 0) {
            titleView.setText(getResources().getString(titleResId));
        }
        initImmersionBar();
        // An activity has no separate root view, so bindUI always receives null here, after the
        // layout, title and status bar are set.
        bindUI(null);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // getPresenter calls createPresenter here if no presenter was made earlier, then the
        // result is detached and the field cleared.
        if (getPresenter() != null) {
            getPresenter().detachView();
        }
        presenter = null;
        // Hides the soft keyboard as the activity goes away.
        KeyboardUtils.hideSoftInput(this);
    }

    public abstract void bindUI(View view);
}
