/*
 * Names the call actions a CallActionList carries, and sends each one across a Parcel as its
 * ordinal int only.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Call actions that the current call state allows (see CallActionList).
 */
public enum CallAction implements Parcelable {
    DialCall,
    AnswerCall,
    RejectCall,
    HangupCall,
    HoldCall,
    UnholdCall,
    ConsultationCall,
    SetupTransfer,
    CompleteTransfer,
    CancelTransfer,
    SendDigit,
    DialDigits;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    /** Creator for Parcelable object */
    public static final Parcelable.Creator<CallAction> CREATOR = new Parcelable.Creator<CallAction>() {
        @Override
        public CallAction createFromParcel(Parcel parcel) {
            // The int is the ordinal that writeToParcel wrote, so both sides must list the
            // constants in the same order. An int outside 0 to 11 throws
            // ArrayIndexOutOfBoundsException.
            return values()[parcel.readInt()];
        }
        @Override
        public CallAction[] newArray(int length) {
            return new CallAction[length];
        }
    };
}
