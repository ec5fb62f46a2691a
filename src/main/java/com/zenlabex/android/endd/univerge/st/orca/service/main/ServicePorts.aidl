package com.zenlabex.android.endd.univerge.st.orca.service.main;

parcelable ServicePorts;
