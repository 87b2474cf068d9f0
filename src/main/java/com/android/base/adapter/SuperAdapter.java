/*
 * RecyclerView adapter for a mixed list of MultiItem entries, where each entry carries its own
 * layout and ViewBinder. Layouts are numbered by their index in the constructor's array and used
 * as view types. getItemViewType finds the index whose layout equals the item's layout,
 * onCreateViewHolder inflates that layout, and onBindViewHolder passes the shared context and the
 * item's data to the item's binder.
 */
package com.android.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperAdapter extends RecyclerView.Adapter<SuperViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<MultiItem> items = new ArrayList();
    private Map<Integer, Integer> typeMap = new HashMap();

    public SuperAdapter(Context context, int[] layouts) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        for (int i = 0; i < layouts.length; i++) {
            this.typeMap.put(i, layouts[i]);
        }
    }

    public int getLayoutRes(int viewType) {
        // A viewType with no entry gives null, and unboxing it throws NullPointerException.
        return this.typeMap.get(viewType);
    }

    /**
     * Linear scan of the type map; for example, layouts {A, B} and an item with layout B give type
     * 1. An item whose layout is not in the array gets type 0 and is inflated with the first
     * layout.
     */
    public int getViewTypeForPosition(int position) {
        MultiItem multiItem = this.items.get(position);
        for (Map.Entry<Integer, Integer> entry : this.typeMap.entrySet()) {
            Integer viewType = entry.getKey();
            if (entry.getValue() == multiItem.getLayoutId()) {
                return viewType;
            }
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        MultiItem multiItem = this.items.get(position);
        multiItem.getBinder().bind(this.context, holder, multiItem.getData(), position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperViewHolder(this.inflater.inflate(getLayoutRes(viewType), parent, false));
    }

    public void setItems(List<MultiItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return getViewTypeForPosition(position);
    }
}
