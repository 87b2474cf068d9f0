package com.android.base.adapter;

public class MultiItem<T> {
    private ViewBinder<T> binder;
    private T data;
    private int layoutId;

    public MultiItem(int layoutId2, T data2, ViewBinder<T> binder2) {
        this.layoutId = layoutId2;
        this.data = data2;
        this.binder = binder2;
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
