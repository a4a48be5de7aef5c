/*
 * Abstract RecyclerView view holder whose subclasses implement bindData for one T value.
 */
package com.evlerex.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class VH<T> extends RecyclerView.ViewHolder {
    public VH(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T data);
}
