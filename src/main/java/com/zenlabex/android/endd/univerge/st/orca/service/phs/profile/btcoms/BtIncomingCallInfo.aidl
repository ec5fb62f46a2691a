package com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms;

parcelable BtIncomingCallInfo;
