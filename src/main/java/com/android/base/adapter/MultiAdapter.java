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
    private Map<Integer, Integer> typeMap = new HashMap<>();

    public MultiAdapter(Context context2, int[] layouts) {
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
        for (int i = 0; i < layouts.length; i++) {
            this.typeMap.put(i, layouts[i]);
        }
    }

    public void setItems(List<T> items2) {
        this.items = items2;
        notifyDataSetChanged();
    }

    public abstract void bind(Context context, SuperViewHolder superViewHolder, T t, int i, int i2);

    public abstract int resolveItemType(T t, int i);

    public int getLayoutRes(int viewType) {
        return typeMap.get(viewType);
    }

    public int getTypeForLayout(int layoutRes) {
        for (Map.Entry next : typeMap.entrySet()) {
            Integer num = (Integer) next.getKey();
            if (((Integer) next.getValue()).intValue() == layoutRes) {
                return num;
            }
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperViewHolder(inflater.inflate(getLayoutRes(viewType), parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        bind(context, holder, items.get(position), resolveItemType(items.get(position), position), position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return getTypeForLayout(resolveItemType(items.get(position), position));
    }
}
