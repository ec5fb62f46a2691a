package com.zenlabex.android.endd.univerge.st.orca.service.sip;

parcelable ClientCertificateInfo;
