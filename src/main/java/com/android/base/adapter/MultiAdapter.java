/*
 * Abstract RecyclerView adapter for items shown with several layouts. The layout array passed to
 * the constructor is numbered by index, and each index is a view type. For each position the
 * subclass picks a layout in resolveItemLayout, getItemViewType maps that layout back to its
 * index, and onCreateViewHolder inflates the layout for that index before bind fills it.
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

public abstract class MultiAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<T> items = new ArrayList<>();
    /**
     * View type to layout resource; for example, layouts {A, B} give 0→A and 1→B.
     */
    private Map<Integer, Integer> typeMap = new HashMap<>();

    public MultiAdapter(Context context, int[] layouts) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        for (int i = 0; i < layouts.length; i++) {
            this.typeMap.put(i, layouts[i]);
        }
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public abstract void bind(Context context, SuperViewHolder holder, T item, int layoutRes, int position);

    /**
     * Called from both getItemViewType and onBindViewHolder for one position, so it must return
     * the same layout each time, and that layout should be one passed to the constructor.
     */
    public abstract int resolveItemLayout(T item, int position);

    /**
     * A view type with no entry gives null, and unboxing it throws NullPointerException.
     */
    public int getLayoutRes(int viewType) {
        return typeMap.get(viewType);
    }

    public int getTypeForLayout(int layoutRes) {
        for (Map.Entry<Integer, Integer> entry : typeMap.entrySet()) {
            if (entry.getValue() == layoutRes) {
                return entry.getKey();
            }
        }
        // A layout not in the constructor's array falls back to type 0, the first layout.
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperViewHolder(inflater.inflate(getLayoutRes(viewType), parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        bind(context, holder, items.get(position), resolveItemLayout(items.get(position), position), position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return getTypeForLayout(resolveItemLayout(items.get(position), position));
    }
}
