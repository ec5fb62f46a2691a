/*
 * Stand-in for the sectioned RecyclerView adapter library (com.phc.section.adapter), which no
 * registry serves: written from the app's callers, only the members they use.
 */
package com.phc.section.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

/**
 * A RecyclerView adapter whose rows are grouped in sections: each section is a header, its items
 * and (when footers are shown) a footer. Subclasses give the section count, each section's item
 * count, and bind headers, items and footers; getItemViewType(section, relative, absolute) gives
 * the items' view types. Headers have view type {@link #VIEW_TYPE_HEADER}, footers
 * {@link #VIEW_TYPE_FOOTER}.
 */
public abstract class SectionedRecyclerViewAdapter<VH extends SectionedViewHolder>
        extends RecyclerView.Adapter<VH> {

    protected static final int VIEW_TYPE_ITEM = -1;
    protected static final int VIEW_TYPE_HEADER = -2;
    protected static final int VIEW_TYPE_FOOTER = -3;

    private boolean showFooters = false;
    private boolean showHeadersForEmptySections = true;
    /** Each section's item count when the list was last counted, which is what the RecyclerView shows. */
    private int[] shownCounts = new int[0];

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section, boolean expanded);

    public abstract void onBindFooterViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        return VIEW_TYPE_ITEM;
    }

    public void shouldShowFooters(boolean show) {
        showFooters = show;
        notifyDataSetChanged();
    }

    public void shouldShowHeadersForEmptySections(boolean show) {
        showHeadersForEmptySections = show;
        notifyDataSetChanged();
    }

    private boolean isSectionShown(int count) {
        return count > 0 || showHeadersForEmptySections;
    }

    /** Rows that a section of {@code count} items takes: header, items, footer. */
    private int rowsOf(int count) {
        if (!isSectionShown(count)) {
            return 0;
        }
        return 1 + count + (showFooters ? 1 : 0);
    }

    @Override
    public final int getItemCount() {
        int sections = getSectionCount();
        shownCounts = new int[sections];
        int total = 0;
        for (int s = 0; s < sections; s++) {
            int count = getItemCount(s);
            shownCounts[s] = count;
            total += rowsOf(count);
        }
        return total;
    }

    /**
     * Absolute position of a section's header, counted with the current item counts; -1 when the
     * section is not shown.
     */
    public int getSectionHeaderIndex(int section) {
        int position = 0;
        for (int s = 0; s < section; s++) {
            position += rowsOf(getItemCount(s));
        }
        return isSectionShown(getItemCount(section)) ? position : -1;
    }

    /** The section of an absolute position, its relative position (-1 header, count footer). */
    private int[] locate(int position) {
        int start = 0;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            int count = getItemCount(s);
            int rows = rowsOf(count);
            if (position < start + rows) {
                return new int[]{s, position - start - 1};
            }
            start += rows;
        }
        throw new IndexOutOfBoundsException("No row at position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        int section = at[0];
        int relative = at[1];
        if (relative < 0) {
            return VIEW_TYPE_HEADER;
        }
        if (relative >= getItemCount(section)) {
            return VIEW_TYPE_FOOTER;
        }
        return getItemViewType(section, relative, position);
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        int[] at = locate(position);
        int section = at[0];
        int relative = at[1];
        if (relative < 0) {
            onBindHeaderViewHolder(holder, section, true);
        } else if (relative >= getItemCount(section)) {
            onBindFooterViewHolder(holder, section);
        } else {
            onBindViewHolder(holder, section, relative, position);
        }
    }

    /** Shown position of a section's header, from the counts the RecyclerView last saw. */
    private int shownHeaderIndex(int section) {
        int position = 0;
        for (int s = 0; s < section && s < shownCounts.length; s++) {
            position += rowsOf(shownCounts[s]);
        }
        return position;
    }

    private int shownCount(int section) {
        return section < shownCounts.length ? shownCounts[section] : 0;
    }

    /** Rebinds every row of a section: its header, items and footer. */
    public void notifySectionChanged(int section) {
        int oldCount = shownCount(section);
        int newCount = getItemCount(section);
        if (oldCount != newCount || section >= shownCounts.length) {
            notifyDataSetChanged();
            return;
        }
        int rows = rowsOf(newCount);
        if (rows > 0) {
            notifyItemRangeChanged(shownHeaderIndex(section), rows);
        }
    }

    /**
     * Runs {@code update}, which adds items to the end of a section and returns the section's new
     * item count, and shows the rows added.
     */
    public void notifySectionItemAdded(int section, IntSupplier update) {
        int oldCount = shownCount(section);
        int first = shownHeaderIndex(section) + 1;
        int newCount = update.getAsInt();
        if (section >= shownCounts.length || !isSectionShown(oldCount) || newCount < oldCount) {
            notifyDataSetChanged();
            return;
        }
        shownCounts[section] = newCount;
        if (oldCount > 0) {
            notifyItemRangeChanged(first, oldCount);
        }
        if (newCount > oldCount) {
            notifyItemRangeInserted(first + oldCount, newCount - oldCount);
        }
    }

    /**
     * Runs {@code update} with the section's shown item count; the update removes items from
     * {@code startIndex} on. The removed rows go, the rows after them are rebound.
     */
    public void notifySectionItemRemoved(int section, int startIndex, IntConsumer update) {
        int oldCount = shownCount(section);
        int first = shownHeaderIndex(section) + 1;
        update.accept(oldCount);
        int newCount = getItemCount(section);
        if (section >= shownCounts.length || !isSectionShown(newCount) || newCount > oldCount
                || startIndex < 0 || startIndex + (oldCount - newCount) > oldCount) {
            notifyDataSetChanged();
            return;
        }
        shownCounts[section] = newCount;
        notifyItemRangeRemoved(first + startIndex, oldCount - newCount);
        if (newCount > startIndex) {
            notifyItemRangeChanged(first + startIndex, newCount - startIndex);
        }
    }
}
