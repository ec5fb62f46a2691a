/*
 * Holds one dial plan rule (plan and rule ids, a name, an enable flag, a pattern, prefixes to add
 * and delete, an editable flag) and carries it across processes as an Android Parcelable; clone
 * gives an independent copy. The Creator builds a default instance and fills it through
 * readFromParcel. That method must read fields in exactly the order writeToParcel writes them:
 * int, int, String, int, String, int, String, String.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class DialPlanRuleInfo implements Parcelable, Cloneable {
    /**
     * The fields are transient, so Java serialization skips them; only the Parcel methods below
     * transfer them.
     */
    public transient int    planId;
    public transient int    ruleId;
    public transient String ruleName;
    public transient int    enable;
    public transient String pattern;
    public transient String prefixAdd;
    public transient String prefixDel;
    public transient int    editable;
    
    /**
     * A new rule starts disabled (enable 0) but editable (1), and its strings start empty rather
     * than null.
     */
    public DialPlanRuleInfo() {
        planId   = 0;
        ruleId   = 0;
        ruleName = "";
        enable   = 0;
        pattern  = "";
        editable = 1;
        prefixAdd = "";
        prefixDel = "";
    }
    
    @Override
    protected DialPlanRuleInfo clone() throws CloneNotSupportedException {
        // super.clone already copies every field, and copy then sets the same values again;
        // because Strings are immutable, changes to the clone's fields leave this object
        // untouched.
        DialPlanRuleInfo cloneData = (DialPlanRuleInfo)super.clone();
        cloneData.copy(this);
        return cloneData;
    }
    
    private void copy(DialPlanRuleInfo copyData) {
        planId    = copyData.planId;
        ruleId    = copyData.ruleId;
        ruleName  = copyData.ruleName;
        enable    = copyData.enable;
        pattern   = copyData.pattern;
        editable  = copyData.editable;
        prefixAdd = copyData.prefixAdd;
        prefixDel = copyData.prefixDel;
    }
    
    public static final Parcelable.Creator<DialPlanRuleInfo> CREATOR = new Parcelable.Creator<DialPlanRuleInfo>() {
        public DialPlanRuleInfo createFromParcel(Parcel parcel) {
            return new DialPlanRuleInfo().readFromParcel(parcel);
        }

        public DialPlanRuleInfo[] newArray(int size) {
            return new DialPlanRuleInfo[size];
        }
    };
    
    /**
     * If this order differs from writeToParcel's, each later value lands in the wrong field; for
     * example, ruleName could receive the pattern text.
     */
    private DialPlanRuleInfo readFromParcel(Parcel p){
        planId    = p.readInt();
        ruleId    = p.readInt();
        ruleName  = p.readString();
        enable    = p.readInt();
        pattern   = p.readString();
        editable  = p.readInt();
        prefixAdd = p.readString();
        prefixDel = p.readString();
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(planId);
        out.writeInt(ruleId);
        out.writeString(ruleName);
        out.writeInt(enable);
        out.writeString(pattern);
        out.writeInt(editable);
        out.writeString(prefixAdd);
        out.writeString(prefixDel);
    }
}
