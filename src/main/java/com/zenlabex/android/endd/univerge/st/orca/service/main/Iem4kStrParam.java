package com.zenlabex.android.endd.univerge.st.orca.service.main;

/**
 * String型変数に編集の可否を持たせるクラス
 */
public class Iem4kStrParam {
    /** 変数 */
    public String value = null;
    /** 編集の可/否 */
    public String editable = null;
}
