/*
 * Expandable list adapter that shows three fixed filter groups for the call history: all, history
 * type and date. Each group has one child editor. The type filter and the date filter are loaded
 * from preferences in the constructor and held as shared adapter state. Two lazily created inner
 * editors change that state directly and call notifyDataSetChanged, so the group rows re-render
 * their summaries. Expanding or collapsing the "all" group resets both filters. Nothing is
 * persisted until saveFilters is called.
 */
package com.zenlabex.univerge3c.mclib.ui.history.filterLegacy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenlabex.univerge3c.mclib.R;
import com.zenlabex.univerge3c.mclib.models.history.HistoryType;
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings;

import java.text.DateFormat;
import java.util.Date;

public class FilterHistoryAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private FilterHistoryByType mFilterHistoryByType;
    private FilterHistoryByDateView mFilterHistoryByDateView;
    /**
     * Shared with both inner editors, which write to these fields directly.
     */
    private HistoryType mFilterType;
    private FilterByDate mFilterDate;
    
    /**
     * @param context - context
     */
    public FilterHistoryAdapter(Context context) {
        mContext = context;
        // Both filters come from the preferences manager; the date filter may be null, which
        // getFilterDates tolerates.
        mFilterType = ApplicationSettings.Companion.getPreferencesManager().getFilterByHistoryType();
        mFilterDate = ApplicationSettings.Companion.getPreferencesManager().getFilterByDate();
        
    }
    
    /**
     * @return text with filtered date interval
     */
    private String getFilterDates() {
        // Defaults to the "all" label. The interval text "start - end" replaces it only when a
        // date filter exists and its all flag is off.
        String result = mContext.getString(R.string.FILTERBY_ALL_LABEL);
        
        if ((mFilterDate != null) && (!mFilterDate.getFlterAll())) {
            DateFormat dateFormat = DateFormat.getDateTimeInstance();
            result = String.format("%s - %s",
                    dateFormat.format(mFilterDate.getStartTime()),
                    dateFormat.format(mFilterDate.getEndTime()));
        }
        return result;
    }
    
    /**
     * @return - text with filtered type of history
     */
    private String getFilterType() {
        // The ALL type, or any type not listed, falls back to the "all" label.
        Integer result = R.string.FILTERBY_ALL_LABEL;
        if (HistoryType.INCOMING == mFilterType) {
            result = R.string.FILTERBY_INCOMINGCALL_LABEL;
        } else if (HistoryType.OUTGOING == mFilterType) {
            result = R.string.FILTERBY_OUTGOINGCALL_LABEL;
        } else if (HistoryType.MISSED == mFilterType) {
            result = R.string.FILTERBY_MISSEDCALL_LABEL;
        }
        return mContext.getString(result);
    }
    
    private String getSearchAllText() {
        String all = mContext.getString(R.string.FILTERBY_ALL_LABEL);
        String filterType = getFilterType();
        String filterDates = getFilterDates();
        String result;
        // Compares display strings: the "on" text appears only when both summaries equal the "all"
        // label.
        if (TextUtils.equals(filterType, all) && TextUtils.equals(filterDates, all)) {
            result = mContext.getString(R.string.SEARCH_ALL_ON);
        } else {
            result = mContext.getString(R.string.SEARCH_ALL_OFF);
        }
        return result;
    }

    /**
     * The order fixes the group positions: 0 is all, 1 is type, 2 is date. getGroupView and setAll
     * rely on these positions.
     */
    public static int[] FILTER_GROUPS =                    
        { R.string.FILTER_ALL_TITLE, R.string.FILTER_HISTORY_TYPE_TITLE, R.string.FILTER_DATE_TITLE };
        
    /**
     * @param groupPosition  - group index
     */
    private void setAll(int groupPosition) {
        // Only position 0, the "all" group, resets both filters; every other group is left alone.
        if (groupPosition == 0) {
            mFilterType = HistoryType.ALL;
            mFilterDate.setFilterAll(true);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child data is the group title, so for group 0 it is the empty string.
        return getGroup(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With one child per group, the ids are 0, 100 and 200; for example, group 2 child 0 gives
        // 2*100+0 = 200.
        return groupPosition * 100 + childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Each group uses its own view type, which keeps convertView recycling from mixing the
        // different editors; the count of 3 matches.
        return groupPosition;
    }

    @Override
    public int getChildTypeCount() {
        return FILTER_GROUPS.length;
    }

    @Override
    public View getChildView(
            int groupPosition, 
            int childPosition, 
            boolean isLastChild, 
            View convertView, 
            ViewGroup parent) {
        
        // Group 0 gets an empty, invisible child, so expanding "all" shows nothing beneath it.
        View v = null;

        int groupId = FILTER_GROUPS[groupPosition];
        
        if (R.string.FILTER_ALL_TITLE == groupId) {
            if (convertView == null) {
                v = new View(mContext);
                v.setVisibility(View.GONE);
            } else {
                v = convertView;
            }
        } else if (R.string.FILTER_HISTORY_TYPE_TITLE == groupId) {
            if (mFilterHistoryByType == null) {
                mFilterHistoryByType = new FilterHistoryByType();
            }
            // The type and date editors are created once and return the same view each time,
            // ignoring convertView, and are refreshed from the shared state before being returned.
            v = mFilterHistoryByType.getView();
            mFilterHistoryByType.refreshType();
        } else if (R.string.FILTER_DATE_TITLE == groupId) {
            if (mFilterHistoryByDateView == null) {
                mFilterHistoryByDateView = new FilterHistoryByDateView(mContext);
            }
            v = mFilterHistoryByDateView.getView();
            mFilterHistoryByDateView.updateView();
        }
        
        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child: its editor.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object result = "";
        // Position 0 is excluded, so getGroup(0) returns "" while getGroup(1) returns the type
        // title.
        if ((groupPosition > 0) && (groupPosition < FILTER_GROUPS.length)) {
            result = mContext.getString(FILTER_GROUPS[groupPosition]);
        }
        return result;
    }

    @Override
    public int getGroupCount() {
        return FILTER_GROUPS.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(
            int groupPosition, 
            boolean isExpanded, 
            View convertView, 
            ViewGroup parent) {
        
        View v = convertView;
        
        if (v == null) {
            LayoutInflater li = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A two-line system layout: the title goes in text1 and the current summary in text2.
            v = li.inflate(android.R.layout.simple_list_item_2, null);
        }
        
        if ((groupPosition >= 0) && (groupPosition < FILTER_GROUPS.length)) {
            TextView textView = (TextView)v.findViewById(android.R.id.text1);
            textView.setText(mContext.getString(FILTER_GROUPS[groupPosition]));
            
            textView = (TextView)v.findViewById(android.R.id.text2);
            textView.setText("");

            String text = "";

            // The summary by position: 0 gives the overall on/off text, 1 the type label, 2 the
            // date interval or "all".
            switch (groupPosition) {
                case 0: text = getSearchAllText(); break;
                case 1: text = getFilterType(); break;
                case 2: text = getFilterDates(); break;
                default: break;
            }

            textView.setText(text);
        }

        return v;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from fixed positions, so they stay stable.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }
    
    @Override
    public void onGroupCollapsed(int groupPosition) {
        // Resets before super, so the reset state is in place when the framework refreshes after
        // the callback.
        setAll(groupPosition);
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        setAll(groupPosition);
        super.onGroupExpanded(groupPosition);
    }
    
    /**
     * If the start is after the end, the two are swapped before saving; for example, start 18:00
     * and end 09:00 are stored as 09:00 and 18:00. A clone of the old start is taken before
     * setStartTime overwrites it.
     */
    public void saveFilters() {
        if ((mFilterDate != null) && (mFilterDate.getStartTime() != null) 
                && (mFilterDate.getEndTime() != null)
                && (mFilterDate.getStartTime().getTime() > mFilterDate.getEndTime().getTime())) {
            Date date = (Date)mFilterDate.getStartTime().clone();
            mFilterDate.setStartTime(mFilterDate.getEndTime());
            mFilterDate.setEndTime(date);
        }
        // Nothing is written to preferences before this call.
        ApplicationSettings.Companion.getPreferencesManager().setFilterByHistoryType(mFilterType);
        ApplicationSettings.Companion.getPreferencesManager().setFilterByDate(mFilterDate);
    }
    
    /**
     * class to filter history by date
     */
    private class FilterHistoryByDateView extends FilterByDateView {

        /**
         * Container of the date and time controls, hidden while the "all dates" toggle is checked.
         */
        private LinearLayout mPickerLayout;
        private ToggleButton mToggleAll;
        
        private void showDateTimeControls() {           
            // The controls are visible only when filtering by a specific interval.
            int visibility = (!mToggleAll.isChecked()) ? View.VISIBLE : View.GONE;
            if (mPickerLayout.getVisibility() != visibility) {
                mPickerLayout.setVisibility(visibility);
            }
        }
        
        @Override
        protected void initViews() {
            
            // The base wiring runs first and selects the start row.
            super.initViews();

            // The listener is attached before setChecked, so a state change fires it. It relies on
            // mPickerLayout, which setView already assigned.
            mToggleAll.setOnCheckedChangeListener(mDateFilterCheckedListener);
            mToggleAll.setChecked(mFilterDate.getFlterAll());
            mPickerLayout = (LinearLayout)rootView.findViewById(R.id.filterbydate_table);

        }
        
        @Override
        protected void onFilterChanged() {
            // Stores the view's Date objects in the shared filter, then refreshes the group
            // summaries.
            super.onFilterChanged();
            mFilterDate.setStartTime(startTime);
            mFilterDate.setEndTime(endTime);
            notifyDataSetChanged();
        }
        
        /**
         * Switches between filtering all dates and the chosen interval
         */
        private CompoundButton.OnCheckedChangeListener mDateFilterCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Order: store the flag, push the dates and refresh the summaries, recolor the
                // error, then show or hide the pickers.
                mFilterDate.setFilterAll(isChecked);
                onFilterChanged();
                updateErrorState();
                showDateTimeControls();
            }
        };
        
        /**
         * @param context - context
         */
        public FilterHistoryByDateView(Context context) {
            
            // The one-argument base constructor only prepares the calendars; this constructor
            // inflates its own layout. This lets the subclass's listener fields initialize before
            // initViews uses them.
            super(context);

            LayoutInflater inflator = (LayoutInflater) FilterHistoryAdapter.this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflator.inflate(R.layout.legacy_filterbyhistorydateview, null);

            // Set to false so initViews' selectRow(true) takes effect.
            startSelected = false;
            
            // Requires a non-null mFilterDate with non-null start and end. startTime shares the
            // filter's Date object, so picker edits change the filter in place.
            startTime = mFilterDate.getStartTime();
            startCalendar.setTime(startTime);
            endTime = mFilterDate.getEndTime();
            endCalendar.setTime(endTime);

            // setView must run before initViews, which uses the cached views.
            setView(rootView);

            initViews();
        }

        @Override
        public void setView(View view) {
            
            super.setView(view);

            // Caches the extra controls of this layout on top of the base views.
            mToggleAll = (ToggleButton)rootView.findViewById(R.id.filterbydate_all_button);
            mPickerLayout = (LinearLayout)rootView.findViewById(R.id.filterbydate_table);
        }

        /**
         * Syncs the toggle with the saved filter and refreshes the controls
         */
        private void updateView() {
            
            // The listener is detached while syncing, so setChecked does not call
            // notifyDataSetChanged from inside getChildView.
            mToggleAll.setOnCheckedChangeListener(null);
            mToggleAll.setChecked(mFilterDate.getFlterAll());
            mToggleAll.setOnCheckedChangeListener(mDateFilterCheckedListener);
            updateErrorState();
            showDateTimeControls();
            // Calls the base hook directly to skip the override's notifyDataSetChanged, then
            // copies the dates into the filter.
            super.onFilterChanged();
            mFilterDate.setStartTime(startTime);
            mFilterDate.setEndTime(endTime);
        }
    }
    
    /**
     * class to manage filter history by type
     */
    private class FilterHistoryByType {
        
        /**
         * Inflated layout with one table row and one check image per history type.
         */
        private View mView;

        /**
         * Selects the history type of the clicked row
         */
        private View.OnClickListener mTypeListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A click on a view whose id matches no known row leaves the type unchanged; the
                // check marks and summaries refresh either way.
                int id = v.getId();
                if (R.id.filterbytype_all_row == id) {
                    mFilterType = HistoryType.ALL;
                } else if (R.id.filterbytype_incoming_row == id) {
                    mFilterType = HistoryType.INCOMING;
                } else if (R.id.filterbytype_outgoing_row == id) {
                    mFilterType = HistoryType.OUTGOING;
                } else if (R.id.filterbytype_missed_row == id) {
                    mFilterType = HistoryType.MISSED;
                }
                refreshType();

                notifyDataSetChanged();
            }
        };

        /**
         * @param view - view
         */
        private void setView(View view) {
            mView = view;
        }
        
        public FilterHistoryByType() {

            LayoutInflater inflater = 
                    (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, and returned as the child view for group 1.
            View view = inflater.inflate(R.layout.legacy_filterbyhistorytypeview, null);

            setView(view);

            markSelectedType();
            
            TableLayout list = (TableLayout)mView.findViewById(R.id.filterbytype_table);
            
            // Every direct child of the table gets the click listener, so each row selects its own
            // type.
            for (int i = 0; i < list.getChildCount(); ++i) {
                list.getChildAt(i).setOnClickListener(mTypeListener);
            }
        }
        
        /**
         * Shows the check image only on the row of the selected type
         */
        private void markSelectedType() {
            // Each check image is optional; at most one image is visible, and INVISIBLE keeps the
            // row layout aligned.
            View v = mView.findViewById(R.id.filterbytype_all_image);
            if (null != v) {
                v.setVisibility((HistoryType.ALL == mFilterType) ? View.VISIBLE : View.INVISIBLE);
            }

            v = mView.findViewById(R.id.filterbytype_incoming_image);
            if (null != v) {
                v.setVisibility((HistoryType.INCOMING == mFilterType) ? View.VISIBLE : View.INVISIBLE);
            }

            v = mView.findViewById(R.id.filterbytype_outgoing_image);
            if (null != v) {
                v.setVisibility((HistoryType.OUTGOING == mFilterType) ? View.VISIBLE : View.INVISIBLE);
            }

            v = mView.findViewById(R.id.filterbytype_missed_image);
            if (null != v) {
                v.setVisibility((HistoryType.MISSED == mFilterType) ? View.VISIBLE : View.INVISIBLE);
            }
                
        }

        /**
         * @return view controller for the history filter
         */
        public View getView() {
            return mView;
        }

        /**
         * Called from getChildView, so the check marks follow the adapter's current type, even
         * after a reset from the "all" group.
         */
        public void refreshType() {
            markSelectedType();
        }
    }        

}
