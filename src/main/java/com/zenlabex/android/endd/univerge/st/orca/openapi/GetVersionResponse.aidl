package com.zenlabex.android.endd.univerge.st.orca.openapi;

parcelable GetVersionResponse;
