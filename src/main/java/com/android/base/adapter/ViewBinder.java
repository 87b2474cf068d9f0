/*
 * Callback that fills a SuperAdapter row with one item's data.
 */
package com.android.base.adapter;

import android.content.Context;

public interface ViewBinder<T> {
    void bind(Context context, SuperViewHolder holder, T item, int position);
}
