package com.zenlabex.android.endd.univerge.st.orca.service.main;

/**
 * IEM4kプロファイルクラス
 */
public class Iem4kProfile {
    /** プロファイル名 */
    public Iem4kStrParam profile_name = new Iem4kStrParam();
    /** 使用ネットワーク */
    public Iem4kStrParam use_network = new Iem4kStrParam();
    /** サーバタイプ */
    public Iem4kStrParam server_type = new Iem4kStrParam();
    /** ドメイン名 */
    public Iem4kStrParam domain = new Iem4kStrParam();
    /** サーバアドレス */
    public Iem4kStrParam server_ip = new Iem4kStrParam();
    /** サーバポート */
    public Iem4kStrParam server_port = new Iem4kStrParam();
    /** プロトコル */
    public Iem4kStrParam protocol = new Iem4kStrParam();
    /** レジスタリング時間 */
    public Iem4kStrParam register_interval = new Iem4kStrParam();
    /** ユーザ名 */
    public Iem4kStrParam user_name = new Iem4kStrParam();
    /** パスワード */
    public Iem4kStrParam password = new Iem4kStrParam();
    /** UCサーバ */
    public Iem4kStrParam uc_server = new Iem4kStrParam();
    /** UCユーザID */
    public Iem4kStrParam uc_user_name = new Iem4kStrParam();
    /** UCパスワード */
    public Iem4kStrParam uc_passwaord = new Iem4kStrParam();
    /** プロファイルラベル */
    String label = null;
}
