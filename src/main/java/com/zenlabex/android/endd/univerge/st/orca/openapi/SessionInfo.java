/*
 * Holds per-session state: subscribed event types, the dialed number, call IDs, the requested API
 * level string and the session's registered callbacks.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.RemoteCallbackList;

import java.util.ArrayList;
import java.util.List;

public class SessionInfo implements Cloneable {
    public List<EventType> EventTypeList = new ArrayList<EventType>();
    public boolean mConsultationCall = false;
    public String mDialNumber = "";
    public String callID = "";
    public String holdCallID = "";
    public String APILevel = null;

    RemoteCallbackList<ISTServiceCallback> callbackList
        = new RemoteCallbackList<ISTServiceCallback>();

    @Override
    public SessionInfo clone() throws CloneNotSupportedException {
        // The copy keeps the flag, number, call IDs and API level but gets an empty event list and
        // callback list, so the two sessions share no subscriptions.
        SessionInfo clone = (SessionInfo) super.clone();
        clone.EventTypeList = new ArrayList<EventType>();
        clone.callbackList = new RemoteCallbackList<ISTServiceCallback>();
        return clone;
    }
    
    public void setConsultationCallFlag(String number) {
        this.mConsultationCall = true;
        this.mDialNumber = number;
    }
}
