/*
 * A plain RecyclerView holder with no state of its own; it only wraps the row view it is given.
 */
package com.galnovex.cysatec.customdelegate.outerbase;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 一行条目的视图，交给 ItemViewDelegate.convert 去填。
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
