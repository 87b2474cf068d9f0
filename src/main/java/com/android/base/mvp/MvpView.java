package com.android.base.mvp;

/**
 * <p>
 * This interface is implemented by the view (Activity or Fragment) in order to implement a MVP pattern.
 *
 * @param <P> type of presenter
 */

public interface MvpView<P> {

    /**
     * View implementation should return the activity/fragment layout resource Id.
     * In order to associate a layout with a controller.
     *
     * @return the layout resource id.
     */
    int getLayoutId();

    /**
     * Set/init view after layout resource initialized.
     */
    void initView();
}
