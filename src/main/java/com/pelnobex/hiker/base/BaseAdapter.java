/*
 * Base for RecyclerView adapters. It holds a context, an inflater made from that context and the
 * rows in list, which subclasses read when binding. The row count is the size of list.
 */
package com.pelnobex.hiker.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器的基类，持有数据列表。
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected LayoutInflater layoutInflater;
    protected List<T> list = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<T> list) {
        // Copies the input, so later changes to the caller's list do not reach the adapter; null
        // becomes an empty list.
        this.list = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    public void appendList(List<T> list) {
        if (list != null) {
            // Adds to the adapter's own copy. A null list adds nothing but still triggers a
            // redraw.
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
