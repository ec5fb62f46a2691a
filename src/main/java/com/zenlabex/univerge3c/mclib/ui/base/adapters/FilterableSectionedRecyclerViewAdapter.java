/*
 * Shows sections of items in a RecyclerView as a header row followed by data rows, pins a section
 * header at the top, and narrows the rows by a text filter. Sections live in a SparseArray keyed
 * by priority; addSection flattens them into a full list and a filtered list of Item entries, and
 * only the filtered list drives counting, view types and binding. filter passes the sections to
 * the subclass's onApplyFilter, flattens the result, and posts removals, additions and moves to
 * the main-thread Handler. The nested decoration reads the filtered list each frame to draw and
 * push the sticky header.
 */
package com.zenlabex.univerge3c.mclib.ui.base.adapters;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterableSectionedRecyclerViewAdapter<T, V extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Store the transmitted sections.
    private final SparseArray<Section<T>> mSections = new SparseArray<>();

    // Keep a reference to the full list items and their data.
    private ArrayList<Item> mFullList = new ArrayList<>();

    // Keep a reference to the items and their data that where left after the filtering.
    private ArrayList<Item> mFilteredList = new ArrayList<>();

    // The Handler that will be in charge of updating the UI.
    private Handler mHandler = new Handler(Looper.getMainLooper());

    // The resource id refering to the header layout in the final view.
    private int mHeaderLayoutResource;

    // The view id refering the textview where the title of the header is set in the header view.
    private int mHeaderTextViewID;

    private class HeaderHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public HeaderHolder(View itemView, int textviewID) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(textviewID);
        }
    }

    /**
     * Draws the sticky header after the rows are drawn and claims touches on the area it covers.
     */
    private class HeaderItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Height of the header last measured in fixLayoutSize; it is 0 until the first header has
         * been drawn.
         */
        private int mStickyHeaderHeight;

        public HeaderItemDecoration(RecyclerView parent) {
            parent.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                }

                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // Intercepting touches at or above the header's bottom edge keeps taps on the
                    // drawn header from reaching the row underneath.
                    return e.getY() <= mStickyHeaderHeight;
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(
                        boolean disallowIntercept) {
                }
            });
        }

        private void drawHeader(Canvas c, View header) {
            c.save();
            c.translate(0, 0);
            header.draw(c);
            c.restore();
        }

        private void fixLayoutSize(ViewGroup parent, View view) {

            // Width is fixed to the list's width, while height is left unspecified so the header
            // takes its natural height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

            int childWidthSpec = ViewGroup.getChildMeasureSpec(
                    widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(),
                    view.getLayoutParams().width
            );

            int childHeightSpec = ViewGroup.getChildMeasureSpec(
                    heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(),
                    view.getLayoutParams().height
            );

            view.measure(childWidthSpec, childHeightSpec);

            // The inflated header is not attached to the list, so it must be laid out by hand
            // before it can draw; its height is kept for the touch check.
            view.layout(0, 0, view.getMeasuredWidth(), mStickyHeaderHeight = view.getMeasuredHeight());
        }

        private View getChildInContact(RecyclerView parent, int contactPoint) {
            View childInContact = null;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Picks the first child whose span, top inclusive and bottom exclusive, covers the
                // point; e.g. with the point at 80, a child from 60 to 120 matches and one from 0
                // to 80 does not.
                if (child.getBottom() > contactPoint) {
                    if (child.getTop() <= contactPoint) {
                        // This child overlaps the contactPoint
                        childInContact = child;
                        break;
                    }
                }
            }

            return childInContact;
        }

        private View getHeaderViewForItem(int itemPosition, RecyclerView parent) {

            int headerPosition =
                    FilterableSectionedRecyclerViewAdapter.this.getHeaderPositionForItem(itemPosition);

            int layoutResId =
                    FilterableSectionedRecyclerViewAdapter.this.getHeaderLayout(headerPosition);

            // A new header view is inflated and bound on each call, so every drawn frame builds
            // one.
            View header = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);

            FilterableSectionedRecyclerViewAdapter.this.bindHeaderData(header, headerPosition);

            return header;
        }

        private void moveHeader(Canvas c, View currentHeader, View nextHeader) {
            c.save();
            // Moves the header up so its bottom meets the next header's top; e.g. height 80 and
            // next top 50 translate by -30, drawing it from -30 to 50.
            c.translate(0, nextHeader.getTop() - currentHeader.getHeight());
            currentHeader.draw(c);
            c.restore();
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);

            if (parent.isAnimating()) {
                // Skip drawing the sticky header while items are animating
                return;
            }

            View topChild = parent.getChildAt(0);
            if (topChild == null) {
                return;
            }

            int topChildPosition = parent.getChildAdapterPosition(topChild);
            if (topChildPosition == RecyclerView.NO_POSITION) {
                return;
            }

            View currentHeader = getHeaderViewForItem(topChildPosition, parent);
            fixLayoutSize(parent, currentHeader);

            // The row touching the header's bottom edge decides whether the header is drawn in
            // place or pushed up.
            View childInContact = getChildInContact(parent, currentHeader.getBottom());

            if (childInContact == null) return;

            if (isHeader(parent.getChildAdapterPosition(childInContact))) {
                moveHeader(c, currentHeader, childInContact);
                return;
            }

            drawHeader(c, currentHeader);
        }
    }

    /**
     * A titled group of items; its priority is its key in mSections and sets its place when
     * sections are flattened in key order.
     */
    public static class Section<T> {

        private CharSequence mTitle;
        private List<T> mItems;
        private Integer mPriority;

        public Section(@NonNull Integer priority) {
            mItems = new ArrayList<>();
            mPriority = priority;
        }

        /**
         * The copy has its own item list with the same elements, so adding or removing items on it
         * leaves this section's list unchanged.
         */
        public Section<T> copy() {
            Section<T> copy = new Section<>(mPriority);
            copy.mItems = new ArrayList<>(mItems);
            copy.mTitle = mTitle;
            return copy;
        }

        /**
         * Returns the live list; changes reach the adapter only when addSection or filter flattens
         * the sections again.
         */
        public List<T> getItems() {
            return mItems;
        }

        public void setItems(@NonNull List<T> items) {
            mItems.clear();
            mItems.addAll(items);
        }

        public void setTitle(@NonNull CharSequence title) {
            mTitle = title;
        }
    }

    protected synchronized Handler getHandler() {
        return mHandler;
    }

    /**
     * Indexes the filtered list with an adapter position; header rows return null.
     */
    protected Object getItemObject(int position) {
        return mFilteredList.get(position).object;
    }

    public abstract V onCreateHolderView(ViewGroup viewGroup, int viewType);

    public abstract void onBindHolderView(V viewHolder, int i);

    /**
     * Receives the stored Section objects in ascending priority order and an already lower-cased
     * filter; changing those objects in place changes the adapter's own sections.
     */
    public abstract ArrayList<Section<T>> onApplyFilter(List<Section<T>> list, String filter);

    /**
     * The header layout must contain a TextView with headerTextViewId, since both header binding
     * paths set text on it.
     */
    public FilterableSectionedRecyclerViewAdapter(@NonNull RecyclerView view, int headerLayout, int headerTextViewId) {

        view.addItemDecoration(new HeaderItemDecoration(view));
        mHeaderLayoutResource = headerLayout;
        mHeaderTextViewID = headerTextViewId;
    }

    private int getHeaderLayout(int headerPosition) {
        return mHeaderLayoutResource;
    }

    private void bindHeaderData(View header, int headerPosition) {
        // headerPosition must point at a HeaderItem in the filtered list, or the cast fails.
        Item item = mFilteredList.get(headerPosition);
        TextView textView = (TextView) header.findViewById(mHeaderTextViewID);
        textView.setText(((HeaderItem) item).mTitle);
    }

    // Walks back to the nearest header; falls back to position 0 when none is found.
    private int getHeaderPositionForItem(int itemPosition) {
        int position = itemPosition;
        // E.g. with headers at 0 and 3, item 5 walks 5, 4, 3 and returns 3.
        while (!isHeader(position)) {
            position--;
            if (position < 0) {
                position = 0;
                break;
            }
        }
        return position;
    }

    private boolean isHeader(int position) {
        // Negative positions, such as NO_POSITION from getChildAdapterPosition, count as
        // non-headers instead of reaching get.
        if (position < 0)
            return false;
        return mFilteredList.get(position).type == Item.HEADER;
    }

    /**
     * This helper and the two below change the filtered list and send the matching fine-grained
     * notification so RecyclerView animates it; they run only inside runnables posted to the main
     * Handler.
     */
    private void addItem(int position, Item item) {
        mFilteredList.add(position, item);
        notifyItemInserted(position);
    }

    private Item removeItem(int position) {
        final Item model = mFilteredList.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    private void moveItem(int fromPosition, int toPosition) {
        final Item model = mFilteredList.remove(fromPosition);
        mFilteredList.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * The three steps run in posting order on the main looper: removals leave only kept rows,
     * additions insert new rows at their target index, and moves then fix the order.
     */
    private void animateTo(List<Item> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(final List<Item> newModels) {

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Walking from the end means a removal never shifts an index not yet visited.
                for (int i = mFilteredList.size() - 1; i >= 0; i--) {
                    final Item model = mFilteredList.get(i);
                    // contains relies on equals, which Item does not override, so a row stays only
                    // if that same instance is in the new list.
                    if (!newModels.contains(model)) {
                        removeItem(i);
                    }
                }
            }
        });

    }

    private void applyAndAnimateAdditions(final List<Item> newModels) {

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Inserting at i assumes rows before i already match; e.g. new list H, a, b
                // against filtered H, b inserts a at 1.
                for (int i = 0, count = newModels.size(); i < count; i++) {
                    final Item model = newModels.get(i);
                    if (!mFilteredList.contains(model)) {
                        addItem(i, model);
                    }
                }
            }
        });

    }

    private void applyAndAnimateMovedItems(final List<Item> newModels) {

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Each model found at a different index moves to its target, working from the last
                // target backward.
                for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
                    final Item model = newModels.get(toPosition);
                    final int fromPosition = mFilteredList.indexOf(model);
                    if (fromPosition >= 0 && fromPosition != toPosition) {
                        moveItem(fromPosition, toPosition);
                    }
                }
            }
        });
    }

    /**
     * Add new section of items to the adapter and notify the
     * observers to reflect it in the UI element which it's attached to.
     *
     * @param section the list of items that will be listed on UI.
     */
    public void addSection(@NonNull final Section<T> section) {

        ArrayList<Item> parsedFullList = new ArrayList<>();

        // A new priority appends only this section's rows to the end of both lists, whatever its
        // priority relative to the others.
        if (mSections.get(section.mPriority) == null) {
            mSections.put(section.mPriority, section);
            parsedFullList.addAll(parseSection(section));
        } else { // A section with this priority is replaced, rebuild the lists
            mSections.remove(section.mPriority);
            mSections.put(section.mPriority, section);
            // Replacing a section re-flattens every stored section in priority order, which also
            // drops any active filter.
            parsedFullList.addAll(parseSections(asList(mSections)));
            mFullList.clear();
            mFilteredList.clear();
        }

        mFullList.addAll(parsedFullList);
        mFilteredList.addAll(parsedFullList);

        // The lists change and the view is told together, on the caller's (main) thread.
        notifyDataSetChanged();
    }

    private ArrayList<Item> parseSections(List<Section<T>> sections) {
        ArrayList<Item> parsedFullList = new ArrayList<>();
        for (Section<T> section : sections) {
            parsedFullList.addAll(parseSection(section));
        }
        return parsedFullList;
    }

    /**
     * Builds one header followed by one DATA item per element, then appends the item count to the
     * header title.
     */
    private ArrayList<Item> parseSection(Section<T> section) {
        ArrayList<Item> parsedSection = new ArrayList<>();

        HeaderItem header = new HeaderItem(section.mTitle);
        parsedSection.add(header);
        for (int i = 0; i < section.mItems.size(); i++) {
            parsedSection.add(new Item(Item.DATA, section.mItems.get(i)));
        }
        // E.g. a section titled Fruit with 3 items yields 4 entries and header text Fruit (3) with
        // a trailing space; subtracting 1 leaves the header out of the count.
        header.mTitle = String.format("%s (%s) ", header.mTitle, parsedSection.size() - 1);
        return parsedSection;
    }

    /**
     * SparseArray index order is ascending key order, so sections come out lowest priority first;
     * a null array gives null.
     */
    private <C> List<C> asList(SparseArray<C> sparseArray) {
        if (sparseArray == null) return null;
        List<C> arrayList = new ArrayList<C>(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++)
            arrayList.add(sparseArray.valueAt(i));
        return new ArrayList<C>(arrayList);
    }

    /**
     * Filter the items on the list
     * The new filtered items are display on UI when done.
     *
     * @param text     text to filter data according to.
     * @param callable run after the filtered list updates have been scheduled, may be null.
     */
    public void filter(final String text, final Runnable callable) {
        // text must not be null; it is lower-cased with the default locale.
        String filterText = text.toLowerCase();

        ArrayList<Section<T>> filteredSections = onApplyFilter(asList(mSections), filterText);

        final ArrayList<Item> parsedFullList = parseSections(filteredSections);

        // animateTo only posts its work, so the lists are still unchanged when callable runs just
        // after.
        animateTo(parsedFullList);

        if (callable != null)
            callable.run();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View types are the Item constants HEADER and DATA; any other value yields no holder.
        if (i == Item.HEADER)
            return new HeaderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(mHeaderLayoutResource, viewGroup, false), mHeaderTextViewID);
        else if (i == Item.DATA)
            return onCreateHolderView(viewGroup, i);
        else
            return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Data rows reach the subclass with their filtered-list position, which getItemObject
        // accepts.
        Item item = mFilteredList.get(position);

        if (item.type == Item.HEADER) {
            HeaderHolder headerHolder = (HeaderHolder) viewHolder;
            headerHolder.titleView.setText(((HeaderItem) item).mTitle);
        } else
            onBindHolderView((V) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mFilteredList.get(position).type;
    }

    /**
     * Check if the adapter has an item of type DATA
     *
     * @return true if an item of type DATA exists.
     */
    public boolean hasDataItems() {
        // Returns false for an empty list and for one holding only headers, e.g. after a filter
        // leaves every section empty.
        for (int i = 0; i < mFilteredList.size(); i++) {
            if (mFilteredList.get(i).isData()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Model class that will represent an item in the recycler view.
     * If the object is null and type is HEADER, then this is a header item.
     */
    private class Item {
        private static final int HEADER = -1;
        private static final int DATA = -2;

        private int type;

        /**
         * The section element for DATA rows; null for headers.
         */
        private final T object;

        protected boolean isData() {
            return type == DATA;
        }

        /**
         * @param type            type of the item.
         * @param item            item to be displayed in the recycler view.
         */
        public Item(int type, T item) {
            this.type = type;
            this.object = item;
        }
    }

    /**
     * A model class will represent a section header.
     */
    private class HeaderItem extends Item {
        /**
         * Not final, because parseSection appends the item count after the rows are built.
         */
        private CharSequence mTitle;

        HeaderItem(CharSequence title) {
            super(Item.HEADER, null);
            mTitle = title;
        }
    }
}
