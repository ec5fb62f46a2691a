/*
 * Mutable holder for a history date filter: a start Date, an end Date, and a flag that, when set,
 * makes the summary show all dates instead of the interval. Getters return the stored references
 * and setters store them without copying.
 */
package com.zenlabex.univerge3c.mclib.ui.history.filterLegacy;

import java.util.Date;

/**
 * class that manages date as a filter parameter
 */
public class FilterByDate {
    private Date mStartTime;
    private Date mEndTime;
    private boolean mFilterAll;
    
    public final Date getEndTime() {
        return mEndTime;
    }
    
    public final boolean getFlterAll() {
        return mFilterAll;
    }
    
    public final Date getStartTime() {
        return mStartTime;
    }
    
    public final void setEndTime(Date endTime) {
        mEndTime = endTime;
    }
    
    public final void setFilterAll(boolean filterAll) {
        mFilterAll = filterAll;
    }
    
    public final void setStartTime(Date startTime) {
        mStartTime = startTime;
    }
}
