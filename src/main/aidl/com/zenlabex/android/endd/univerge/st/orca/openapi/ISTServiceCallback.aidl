package com.zenlabex.android.endd.univerge.st.orca.openapi;

import com.zenlabex.android.endd.univerge.st.orca.openapi.Event;

// Declaration only, on the include path so that ISTService.aidl can name this type: the
// interface itself is the hand-written ISTServiceCallback.java beside STService.
interface ISTServiceCallback {
    void update(in Event event);
}
