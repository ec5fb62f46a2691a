/*
 * Holds a flag and three strings of provisioning data, and passes them through a Parcel. The
 * constructor sets the flag to 1 and the strings to empty. Both parcel methods use the order int,
 * string, string, string, which must stay the same in each. clone() copies all four fields;
 * strings are immutable, so sharing their references is enough.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class ProvisioningInfo
        implements Parcelable, Cloneable {

    public transient int useIem4000;
    public transient String iem4000Address;
    public transient String iem4000LocationTag;
    public transient String iem4000Id;

    public static final Creator<ProvisioningInfo> CREATOR
            = new Creator<ProvisioningInfo>() {
        public ProvisioningInfo createFromParcel(Parcel parcel) {
            return new ProvisioningInfo().readFromParcel(parcel);
        }
        public ProvisioningInfo[] newArray(int size) {
            return new ProvisioningInfo[size];
        }
    };

    public ProvisioningInfo() {
        useIem4000 = 1;
        iem4000Address = "";
        iem4000LocationTag = "";
        iem4000Id = "";
    }

    protected ProvisioningInfo clone() throws CloneNotSupportedException{
        ProvisioningInfo cloned = (ProvisioningInfo) super.clone();
        cloned.copy(this);
        return cloned;
    }

    private void copy(ProvisioningInfo orig) {
        this.useIem4000 = orig.useIem4000;
        this.iem4000Address = orig.iem4000Address;
        this.iem4000LocationTag = orig.iem4000LocationTag;
        this.iem4000Id =orig.iem4000Id;
    }

    public int describeContents() {
        return 0;
    }
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.useIem4000);
        parcel.writeString(this.iem4000Address);
        parcel.writeString(this.iem4000LocationTag);
        parcel.writeString(this.iem4000Id);
    }

    /**
     * Reading out of write order would put the address into the location tag or misread the int; a
     * fresh instance is filled, so its constructor defaults are overwritten.
     */
    private ProvisioningInfo readFromParcel(Parcel parcel) {
        this.useIem4000 = parcel.readInt();
        this.iem4000Address = parcel.readString();
        this.iem4000LocationTag = parcel.readString();
        this.iem4000Id = parcel.readString();

        return this;
    }

}
