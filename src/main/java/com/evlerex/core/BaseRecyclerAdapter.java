/*
 * Holds the item list and binds the item at each position to the holder at that position, while
 * subclasses create the holders.
 */
package com.evlerex.core;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, each bound by its VH.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<VH> {
    /**
     * Starts empty, so the count is 0 before setData is called.
     */
    private List<T> items = new ArrayList<>();

    public void setData(List<T> items) {
        // Keeps the caller's list, not a copy, and the list must not be null, because getItemCount
        // reads its size.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
