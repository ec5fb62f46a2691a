/*
 * Wraps a single Firebase RemoteMessage so it can be passed as one Parcelable. The message starts
 * as null. It is written with writeParcelable and read back with readParcelable, so null survives
 * the trip. clone() shares the same RemoteMessage with the copy.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.messaging.RemoteMessage;

public class PushRawMessage
        implements Parcelable, Cloneable {

    public transient RemoteMessage remoteMessage;

    public static final Creator<PushRawMessage> CREATOR
            = new Creator<PushRawMessage>() {
        public PushRawMessage createFromParcel(Parcel parcel) {
            return new PushRawMessage().readFromParcel(parcel);
        }
        public PushRawMessage[] newArray(int size) {
            return new PushRawMessage[size];
        }
    };

    public PushRawMessage() {
        remoteMessage = null;
    }

    protected PushRawMessage clone() throws CloneNotSupportedException{
        PushRawMessage cloned = (PushRawMessage) super.clone();
        cloned.copy(this);
        return cloned;
    }

    private void copy(PushRawMessage orig) {
        this.remoteMessage = orig.remoteMessage;
    }

    public int describeContents() {
        return 0;
    }
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.remoteMessage, 0);
    }

    private PushRawMessage readFromParcel(Parcel parcel) {
        // RemoteMessage's own class loader lets readParcelable resolve the class it stored,
        // including when that class was loaded outside the framework's loader.
        this.remoteMessage = parcel.readParcelable(RemoteMessage.class.getClassLoader());

        return this;
    }
}
