/*
 * ViewHolder that caches child view lookups by id, so binding a recycled row again skips
 * findViewById.
 */
package com.android.base.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SuperViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return this.itemView;
    }

    /**
     * Unchecked cast: a wrong expected type fails only where the caller uses the result. An id
     * that is not found stores null, so it is searched again on every call.
     */
    public <T extends View> T findView(int id) {
        T target = (T) this.views.get(id);
        if (target == null) {
            target = this.itemView.findViewById(id);
            this.views.put(id, target);
        }
        return target;
    }
}
