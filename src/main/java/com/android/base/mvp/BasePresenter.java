package com.android.base.mvp;

import java.lang.ref.WeakReference;

/**
 * <p>
 * Base presenter which store a weak reference to the view (Activity or Fragment) to avoid memory leaking.
 *
 * @param <V> type of view
 */

public class BasePresenter<V extends MvpView> implements Presenter<V> {

    private WeakReference<V> viewRef;

    @Override
    public void detachView() {
        if (viewRef == null) return;
        if (viewRef.get() != null) {
            viewRef.clear();
        }
        viewRef = null;
    }

    @Override
    public void attachView(V view) {
        this.viewRef = new WeakReference<V>(view);
    }

    protected V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
