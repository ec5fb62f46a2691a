/*
 * Static helpers that each build a fresh ProfileManager or HistoryManager from the given Context
 * and forward a single call, returning its result unchanged. Nothing is cached between calls.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common;

import android.content.Context;

import com.zenlabex.ktp.android.db.shared.HistoryManager;
import com.zenlabex.ktp.android.db.shared.ProfileManager;

public class KPUtil {
    public static String getProfile(Context context) {
        ProfileManager manager = new ProfileManager(context);
        return manager.getProfile();
    }

    public static boolean setProfile(Context context, String profile) {
        ProfileManager manager = new ProfileManager(context);
        return manager.setProfile(profile);
    }

    public static boolean setCallHistory(Context context, String pkg, String[] dpn) {
        HistoryManager manager = new HistoryManager(context);
        return manager.setHistory(pkg, dpn);
    }
}
