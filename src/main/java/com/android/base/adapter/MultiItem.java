/*
 * Holds one entry for SuperAdapter: its data, the layout resource it is shown with and the
 * ViewBinder that fills that layout.
 */
package com.android.base.adapter;

public class MultiItem<T> {
    private ViewBinder<T> binder;
    private T data;
    private int layoutId;

    public MultiItem(int layoutId, T data, ViewBinder<T> binder) {
        this.layoutId = layoutId;
        this.data = data;
        this.binder = binder;
    }

    public T getData() {
        return this.data;
    }

    public ViewBinder<T> getBinder() {
        return this.binder;
    }

    public int getLayoutId() {
        return this.layoutId;
    }
}
