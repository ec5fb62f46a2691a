package com.zenlabex.android.endd.univerge.st.orca.service.main;

/**
 * IEM4k内の設定情報.
 */
public class Iem4kSettingParam {
    /** 設定URL */
    public String url = null;
    /** ロケーションタグ */
    public String location_tag = null;
    /** UID */
    public String uid = null;
}
