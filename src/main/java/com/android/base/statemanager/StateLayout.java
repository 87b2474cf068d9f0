/*
 * Wraps one content view in a FrameLayout together with loading, empty, error and network-error
 * views. Each state view is added as a child that starts hidden, and setting a new one removes the
 * old child first. Inflating from XML adds the four attribute-chosen or default layouts in
 * onFinishInflate. Text, image and click setters look up fixed child ids inside the current state
 * view, so they must run after that view is set, and their effect is lost when the view is
 * replaced. The show methods walk every child and leave at most the requested one visible.
 */
package com.android.base.statemanager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.android.base.R;
import com.android.superli.pbook.StringDecryptor;

public class StateLayout extends FrameLayout {

    public static final String TAG = StateLayout.class.getSimpleName();

    /**
     * Current child for each state. Each is null until set, and each setter swaps the old child
     * out of this layout.
     */
    private View contentView;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private View netErrorView;

    /**
     * Layout ids read from XML attributes in the constructor, with the library's default state
     * layouts as fallback. onFinishInflate inflates them.
     */
    @LayoutRes
    int loadingLayoutRes;

    @LayoutRes
    int emptyLayoutRes;

    @LayoutRes
    int errorLayoutRes;


    @LayoutRes
    int netErrorLayoutRes;

    /**
     * Kept from setStateCallback. The callback itself runs only once, at the moment it is set.
     */
    private StateLayoutInitializer stateCallback;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public StateLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StateLayout, 0, 0);
        try {
            // When an attribute is missing, getResourceId returns the second argument, which is
            // the library's default layout for that state.
            loadingLayoutRes = typedArray.getResourceId(R.styleable.StateLayout_loadingLayout, R.layout.state_loading);
            emptyLayoutRes = typedArray.getResourceId(R.styleable.StateLayout_emptyLayout, R.layout.state_empty);
            errorLayoutRes = typedArray.getResourceId(R.styleable.StateLayout_errorLayout, R.layout.state_error);
            netErrorLayoutRes = typedArray.getResourceId(R.styleable.StateLayout_netErrorLayout, R.layout.state_net_error);
        } finally {
            // The TypedArray must be recycled even if a lookup throws, which is why this sits in a
            // finally block.
            typedArray.recycle();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself available. A missing
     * service or no active network both count as unavailable.
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        if (manager == null) return false;

        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        } else if (networkInfo.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The positive button starts an activity for a fixed intent action through this view's context
     * and then dismisses the dialog. The negative button has no listener, so it only closes the
     * dialog.
     */
    private void showNetworkDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(StringDecryptor.decrypt(""))
                .setMessage(StringDecryptor.decrypt(""))
                .setPositiveButton(StringDecryptor.decrypt(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(StringDecryptor.decrypt(""));
                        getContext().startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(StringDecryptor.decrypt(""), null)
                .show();
    }

    /**
     * Attaches only to the empty view present now, and a null listener or missing view is ignored.
     * A later setEmptyView drops the listener, because the new view never receives it.
     */
    public StateLayout setEmptyClickListener(final StateClickListener emptyClickListener) {
        if (emptyClickListener == null) return this;
        if (emptyView == null) return this;
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyClickListener.onClick(v);
            }
        });
        return this;
    }

    /**
     * A zero id is ignored. Inflating with a null root drops the layout root's own layout params,
     * so addView gives the view FrameLayout defaults, which match the parent in both directions.
     */
    public StateLayout setEmptyLayout(@LayoutRes int emptyLayout) {
        if (emptyLayout == 0) return this;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(emptyLayout, null);
        return setEmptyView(view);
    }

    /**
     * A null view keeps the current one. Otherwise the earlier empty child is removed, and the new
     * one is added after the existing children, so it draws above them, and stays hidden until
     * showEmpty.
     */
    public StateLayout setEmptyView(@Nullable View emptyView) {
        if (emptyView == null) return this;
        if (this.emptyView != null) {
            this.removeView(this.emptyView);
            StringDecryptor.decrypt("");
        }
        this.addView(emptyView);
        this.emptyView = emptyView;
        this.emptyView.setVisibility(View.GONE);

        return this;
    }

    /**
     * Sets the empty state image of StateLayout.
     *
     * @param resId The desired drawable resource identifier; 0 is ignored.
     * @return This StateLayout so that additional setters may be called.
     */
    public StateLayout setEmptyImage(@DrawableRes int resId) {
        // The image goes into the child with id iv_empty_state. If that child is absent or is not
        // an ImageView, nothing changes.
        if (resId == 0 || emptyView == null) return this;
        final View view = emptyView.findViewById(R.id.iv_empty_state);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }

    /**
     * Sets the empty state text of StateLayout.
     */
    public StateLayout setEmptyText(@Nullable CharSequence text) {
        // Null or empty text is ignored, so this method cannot clear the text. It writes to the
        // TextView with id tv_empty_state.
        if (TextUtils.isEmpty(text) || emptyView == null) return this;

        final View view = emptyView.findViewById(R.id.tv_empty_state);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    /**
     * Same rules as setEmptyClickListener, applied to the error view.
     */
    public StateLayout setErrorClickListener(final StateClickListener errorClickListener) {
        if (errorClickListener == null) return this;
        if (errorView == null) return this;
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                errorClickListener.onClick(v);
            }
        });
        return this;
    }

    /**
     * Same inflation path as setEmptyLayout, ending in setErrorView.
     */
    public StateLayout setErrorLayout(@LayoutRes int errorLayout) {
        if (errorLayout == 0) return this;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(errorLayout, null);
        return setErrorView(view);
    }

    /**
     * Swaps the error child the same way setEmptyView does and hides the new one.
     */
    public StateLayout setErrorView(@Nullable View errorView) {
        if (errorView == null) return this;
        if (this.errorView != null) {
            this.removeView(this.errorView);
            StringDecryptor.decrypt("");
        }
        this.addView(errorView);
        this.errorView = errorView;
        this.errorView.setVisibility(GONE);
        return this;
    }

    /**
     * Sets the error state image of StateLayout.
     *
     * @param resId The desired drawable resource identifier; 0 is ignored.
     * @return This StateLayout so that additional setters may be called.
     */
    public StateLayout setErrorImage(@DrawableRes int resId) {
        // Targets the child with id iv_error_state and changes it only if it is an ImageView.
        if (resId == 0 || errorView == null) return this;
        final View view = errorView.findViewById(R.id.iv_error_state);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }

    /**
     * Sets the error state text of StateLayout.
     */
    public StateLayout setErrorText(@Nullable CharSequence text) {
        // Ignores null or empty text and writes to tv_error_state when that child is a TextView.
        if (TextUtils.isEmpty(text) || errorView == null) return this;

        final View view = errorView.findViewById(R.id.tv_error_state);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    /**
     * Unlike the state views, the new content keeps its current visibility. Any earlier content
     * child is removed first.
     */
    public StateLayout setContentView(@Nullable View contentView) {
        if (contentView == null) return this;
        if (this.contentView != null) {
            this.removeView(this.contentView);
            StringDecryptor.decrypt("");
        }
        this.addView(contentView);
        this.contentView = contentView;
        return this;
    }

    public boolean isContentVisible() {
        // False when no content view is set.
        return contentView != null && contentView.getVisibility() == VISIBLE;
    }

    /**
     * Without a listener, a click opens a network settings dialog when no network is available.
     */
    public StateLayout setNetErrorClickListener(final StateClickListener netErrorClickListener) {
        // Returns early only when there is no net error view. Unlike the other listener setters, a
        // null listener still installs a click handler.
        if (netErrorView == null) return this;
        netErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (netErrorClickListener != null) {
                    netErrorClickListener.onClick(v);

                } else if (!isNetworkAvailable(v.getContext())) {
                    showNetworkDialog();
                }
            }
        });
        return this;
    }

    public StateLayout setNetErrorLayout(@LayoutRes int netErrorLayout) {
        // Same inflation path as setEmptyLayout, ending in setNetErrorView.
        if (netErrorLayout == 0) return this;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(netErrorLayout, null);
        return setNetErrorView(view);
    }

    public StateLayout setNetErrorView(@Nullable View netErrorView) {
        // Same swap-and-hide rule as setEmptyView, applied to the net error child.
        if (netErrorView == null) return this;
        if (this.netErrorView != null) {
            this.removeView(this.netErrorView);
            StringDecryptor.decrypt("");
        }
        this.addView(netErrorView);
        this.netErrorView = netErrorView;
        this.netErrorView.setVisibility(View.GONE);
        return this;
    }

    /**
     * Sets the network error state image of StateLayout.
     *
     * @param resId The desired drawable resource identifier; 0 is ignored.
     * @return This StateLayout so that additional setters may be called.
     * <p>A custom net error layout needs an ImageView with the id
     * "R.id.iv_net_error_state".</p>
     */
    public StateLayout setNetErrorImage(@DrawableRes int resId) {
        // Targets the child with id iv_net_error_state and changes it only if it is an ImageView.
        if (resId == 0 || netErrorView == null) return this;
        final View view = netErrorView.findViewById(R.id.iv_net_error_state);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }

    /**
     * Sets the network error state text of StateLayout.
     */
    public StateLayout setNetErrorText(@Nullable CharSequence text) {
        // Ignores null or empty text and writes to tv_net_error_state when that child is a
        // TextView.
        if (TextUtils.isEmpty(text) || netErrorView == null) return this;

        final View view = netErrorView.findViewById(R.id.tv_net_error_state);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public StateLayout setLoadingLayout(@LayoutRes int loadingLayout) {
        // Same inflation path as setEmptyLayout, ending in setLoadingView.
        if (loadingLayout == 0) return this;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(loadingLayout, null);
        return setLoadingView(view);
    }

    public StateLayout setLoadingView(@Nullable View loadingView) {
        // Same swap-and-hide rule as setEmptyView, applied to the loading child.
        if (loadingView == null) return this;
        if (this.loadingView != null) {
            this.removeView(this.loadingView);
            StringDecryptor.decrypt("");
        }
        this.addView(loadingView);
        this.loadingView = loadingView;
        this.loadingView.setVisibility(GONE);

        return this;
    }

    /**
     * Sets the loading text of StateLayout.
     */
    public StateLayout setLoadingText(@Nullable CharSequence text) {
        // Ignores null or empty text and writes to tv_loading_state when that child is a TextView.
        if (TextUtils.isEmpty(text) || loadingView == null) return this;

        final View view = loadingView.findViewById(R.id.tv_loading_state);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public boolean isEmptyVisible() {
        return emptyView != null && emptyView.getVisibility() == VISIBLE;
    }

    public boolean isLoadingVisible() {
        return loadingView != null && loadingView.getVisibility() == VISIBLE;
    }

    /**
     * Stores the callback and, if it is non-null, calls it at once with a holder wrapping this
     * layout. The callback therefore sees only the state views set before this call. Passing null
     * clears the field without any call.
     */
    public StateLayout setStateCallback(StateLayoutInitializer callback) {
        this.stateCallback = callback;
        if (callback != null) {
            callback.initialize(new ViewStateHolder(this), this);
        }
        return this;
    }

    public void showContent() {
        // Returns early when content is already visible. Otherwise each child is made visible only
        // if it is the content view. Example: with content, loading and empty children, content
        // ends VISIBLE and the other two GONE. If no content is set, every child ends GONE.
        if (this.isContentVisible()) return;
        for (int index = 0; index < getChildCount(); index++) {
            View view = getChildAt(index);
            if (view == contentView) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
    }

    public void showEmpty() {
        // Same walk as showContent with the empty view as target. With no empty view set, every
        // child is hidden.
        if (this.isEmptyVisible()) return;
        for (int index = 0; index < getChildCount(); index++) {
            View view = getChildAt(index);
            if (view == emptyView) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
    }

    public void showLoading() {
        // Same walk as showContent with the loading view as target. With no loading view set,
        // every child is hidden.
        if (this.isLoadingVisible()) return;
        for (int index = 0; index < getChildCount(); index++) {
            View view = getChildAt(index);
            if (view == loadingView) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
    }

    public View getContentView() {
        return contentView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public View getNetErrorView() {
        return netErrorView;
    }

    @Override
    protected void onFinishInflate() {
        // Runs only when this layout is inflated from XML, not when it is created in code.
        super.onFinishInflate();
        int childCount = getChildCount();
        // At most one XML child is allowed, and it becomes the content. With no children,
        // getChildAt returns null and the content stays null.
        if (childCount > 1) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        this.contentView = getChildAt(0);

        // The state layouts are added after the content, so they draw above it while the content
        // keeps child index 0.
        setLoadingLayout(loadingLayoutRes);
        setEmptyLayout(emptyLayoutRes);
        setErrorLayout(errorLayoutRes);
        setNetErrorLayout(netErrorLayoutRes);
    }
}
