/*
 * Stand-in for the sectioned RecyclerView adapter library (com.phc.section.adapter), which no
 * registry serves: written from the app's callers, only the members they use.
 */
package com.phc.section.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The view holder of every row of a SectionedRecyclerViewAdapter: headers, items and footers.
 */
public abstract class SectionedViewHolder extends RecyclerView.ViewHolder {
    public SectionedViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
