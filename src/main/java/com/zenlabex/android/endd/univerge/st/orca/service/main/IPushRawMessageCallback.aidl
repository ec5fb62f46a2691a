package com.zenlabex.android.endd.univerge.st.orca.service.main;

import com.zenlabex.android.endd.univerge.st.orca.service.main.PushRawMessage;

interface IPushRawMessageCallback {
    void onMessageReceived(in PushRawMessage pushRawMessage);
    void onNewToken(String fcmToken);
}
