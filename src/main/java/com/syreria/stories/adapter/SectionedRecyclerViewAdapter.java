/*
 * Flattens sections into a single RecyclerView list in which each section is a header row followed
 * by its items. Subclasses supply the counts and the create and bind hooks. The base class maps
 * each absolute position to a section and a relative item through sectionAt, then routes the call
 * to the header hook or the item hook. Counts are read again on every call, so no cached layout
 * needs to be invalidated when the data changes.
 */
package com.syreria.stories.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class SectionedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    public abstract int getSectionCount();
    public abstract int getItemCount(int section);
    public abstract void onBindHeaderViewHolder(VH holder, int section);
    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);
    public abstract VH onCreateViewHolder(ViewGroup parent, boolean header);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // The +1 is the header row; sections of 1 and 2 items give 2 + 3 = 5 positions.
            count += getItemCount(section) + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return sectionAt(position)[1] < 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType == VIEW_TYPE_HEADER);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int[] at = sectionAt(position);
        if (at[1] < 0) {
            onBindHeaderViewHolder(holder, at[0]);
        } else {
            // relativePosition is 0-based within the section, while absolutePosition counts
            // headers too.
            onBindViewHolder(holder, at[0], at[1], position);
        }
    }

    /** The section of a position and the item in it, or -1 for its header. */
    private int[] sectionAt(int position) {
        int section = 0;
        // Trace with counts [1,2]: position 3 is above 1, so it becomes 1 in section 1; 1 is not
        // above 2, so the result is {1,0}, the first item. Position 2 gives {1,-1}, a header.
        // Position 0 gives {0,-1}. Positions must be below getItemCount().
        for (; position > getItemCount(section); section++) {
            position -= getItemCount(section) + 1;
        }
        return new int[]{section, position - 1};
    }
}
