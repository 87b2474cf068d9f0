package com.android.base.mvp;

/**
 * <p>
 * An interface that the presenter must implement to bind to the view (Activity or Fragment).
 *
 * @param <V> type of view
 */

public interface Presenter<V> {

    /**
     * Call this method to bind the presenter to the view.
     *
     * @param view the view to bind to.
     */
    void attachView(V view);

    /**
     * Call this method in order to unbind the presenter from the view.
     */
    void detachView();
}
