/*
 * Carries one notification from the service to client callbacks and moves it across processes as a
 * Parcelable. The private parcel constructor, reached only through CREATOR, reads fields in the
 * same order writeToParcel writes them: event type, five nested info objects, the error int, and
 * then the voicemail status only for VoiceMailStatus events. A field added on one side must be
 * added at the same position on the other, or every later read shifts.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;

/**
 * Base class corresponding to event types which are notified to applications
 * through a callback
 */
public class Event implements Parcelable {
	/** Event type */
    public transient EventType      mEventType      = null;
    /** Initialize information */
    public transient InitializeInfo mInitializeInfo = new InitializeInfo();
    /** Call information */
    public transient CallInfo       mCallInfo       = new CallInfo();
    /** Login information */
    public transient LoginStatus    mLoginStatus    = new LoginStatus();
    /** Device information */
    public transient DeviceStatus   mDeviceStatus   = new DeviceStatus();
    /** Error status */
    public transient ErrorStatus	mErrorStatus	= new ErrorStatus();
    /** Error Information */
    public transient int     mError      = 0;

    /** MWI status */
    public transient int mVoiceMailStatus = MainControllerInfo.MWI.MESSAGE_NOT_EXISTS;

    /**
     * Constructor
     */
    public Event(){
        // The event type is left null and each info object is freshly built, for the caller to
        // fill in before sending.
        return;
    }

    private Event(Parcel parcel){
        mEventType      =  parcel.readParcelable(EventType.class.getClassLoader());
        mInitializeInfo =  parcel.readParcelable(InitializeInfo.class.getClassLoader());
        mCallInfo       =  parcel.readParcelable(CallInfo.class.getClassLoader());
        mLoginStatus    =  parcel.readParcelable(LoginStatus.class.getClassLoader());
        mDeviceStatus   =  parcel.readParcelable(DeviceStatus.class.getClassLoader());
        mErrorStatus	=  parcel.readParcelable(ErrorStatus.class.getClassLoader());
        mError          =  parcel.readInt();
        // The voicemail int is in the parcel only when the writer saw the same event type, so this
        // check must stay identical to the one in writeToParcel.
        if(mEventType == EventType.VoiceMailStatus) {
            mVoiceMailStatus = parcel.readInt();
        }
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mEventType     , flags);
        dest.writeParcelable(mInitializeInfo, flags);
        dest.writeParcelable(mCallInfo      , flags);
        dest.writeParcelable(mLoginStatus   , flags);
        dest.writeParcelable(mDeviceStatus  , flags);
        dest.writeParcelable(mErrorStatus	, flags);
        dest.writeInt(mError);
        if(mEventType == EventType.VoiceMailStatus) {
            dest.writeInt(mVoiceMailStatus);
        }
    }

    /** Creator for Parcelable object */
    public static final Parcelable.Creator<Event> CREATOR =  new Parcelable.Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel parcel) {
            return new Event(parcel);
        }
        @Override
        public Event[] newArray(int length) {
            return new Event[length];
        }
    };
}
