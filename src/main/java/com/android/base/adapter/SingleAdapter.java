/*
 * Abstract RecyclerView adapter that inflates one layout for every item and lets subclasses fill
 * it by overriding bindItem, bindItemAt or both.
 */
package com.android.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SingleAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    protected Context context;
    private LayoutInflater inflater;
    protected List<T> items = new ArrayList();
    private int layoutId;

    /**
     * Empty hooks; onBindViewHolder calls bindItem first, then bindItemAt, for every position.
     */
    protected void bindItem(SuperViewHolder holder, T item) {
    }

    protected void bindItemAt(SuperViewHolder holder, T item, int position) {
    }

    public SingleAdapter(Context context, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        bindItem(holder, this.items.get(position));
        bindItemAt(holder, this.items.get(position), position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperViewHolder(this.inflater.inflate(this.layoutId, parent, false));
    }

    /**
     * Keeps the given list itself rather than a copy, so the caller's later changes appear after
     * the next notify and removeItem edits the caller's list.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // List.remove drops only the first element equal to item, and the list must support
        // removal; the whole view is then refreshed.
        this.items.remove(item);
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }
}
