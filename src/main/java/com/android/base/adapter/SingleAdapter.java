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

    protected void bindItem(SuperViewHolder holder, T item) {
    }

    protected void bindItemAt(SuperViewHolder holder, T item, int position) {
    }

    public SingleAdapter(Context context2, int layoutId2) {
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
        this.layoutId = layoutId2;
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

    public void setItems(List<T> items2) {
        this.items = items2;
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        this.items.remove(item);
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }
}
