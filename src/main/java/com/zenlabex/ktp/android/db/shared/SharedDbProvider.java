/*
 * Exposes a single SQLite table, device_info, to other apps as a content provider; ProfileManager
 * reaches it through DEVICE_INFO_URI and the Column, Kind and Flag enums. Each row is keyed by
 * (user_id, kind) and holds a text data value and an int flag bitmask. query, insert, update and
 * delete first verify the caller through ParterAppManager and throw SecurityException otherwise.
 * That check requires the caller's package name to be in a fixed map and the SHA-256 of its single
 * signing certificate to match the stored hex. isAvailable lets clients check that the package
 * declaring this authority is installed before they use the resolver.
 */
package com.zenlabex.ktp.android.db.shared;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本クラスはSSO連携の相手アプリから卓プロファイル情報等を保存するアプリ間共有DBへアクセスするACLを提供する.
 *
 * 外部のアプリがDBへアクセスするためのAPIをContentProviderとして提供.
 *
 */
public class SharedDbProvider extends ContentProvider {

    /**
     * Provider 識別子.
     */
    private static final String AUTHORITY = "com.zenlabex.ktp.android.view.SharedDbProvider";

    /**
     * デバイス情報テーブル名.
     */
    private static final String DEVICE_INFO_TABLE = "device_info";

    /**
     * デバイス情報テーブル用のMIMEタイプ.
     */
    private static final String DEVICE_INFO_TABLE_ALL_MIME_TYPE = "vnd.android.cursor.dir/vnd.com.nec.ktp.android.view.SharedDbProvider";


    /**
     * KTPのパッケージ名.
     */
    private static final String KTPVIEW_PACKAGE_NAME = "com.zenlabex.ktp.android.view";

    /**
     * デバイス情報テーブル用のパターンマッチID.
     */
    private static final int DEVICE_INFO_TABLE_ALL = 1;

    /**
     * 呼び出し元アプリの検証を行う内部クラスです.
     *
     */
    private static class ParterAppManager {

        /**
         * パッケージ名とシグネチャ(SHA-256)のMAP.
         */
        private static final Map<String, String> partnerPkgSigunatureHashMap;

        /**
         * 静的な初期化を行います.
         * パッケージ名とシグネチャ(SHA-256)のMAPを生成します.
         */
        static {
            // Maps package names to the expected uppercase hex SHA-256 of their signing
            // certificate. isPartnerApp compares the computed hash with the map's value, and a
            // package not in the map gets null and never matches.
            partnerPkgSigunatureHashMap = new HashMap<String, String>();
            partnerPkgSigunatureHashMap.put(KTPVIEW_PACKAGE_NAME, "D33A4FDB37E17CF9919E60C63E7ECD8C6D53A629674DD81FACD205238792DDB7"); //KTP
            partnerPkgSigunatureHashMap.put("com.zenlabex.android.endd.univerge.st.orca", "A8C85C3F4C75F10640D1E8EC699AE405F5FA24EAD557710BDCDCD989BBBD5FC2"); //ET465
        }

        /**
         * バイト配列を大文字のBase16エンコード済み文字列に変換します.
         *
         * @param bytes
         *            バイト配列
         * @return Base16エンコード済み文字列 変換に失敗した場合は{@code null}
         */
        private static String byte2hex(byte[] bytes) {
            // Each byte becomes two uppercase hex digits; Formatter treats a negative byte as
            // unsigned, so {0x0A, (byte) 0xFF} gives "0AFF". A 32-byte digest gives 64 characters,
            // the length of the map values.
            if (bytes == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        }

        /**
         * バイト配列からSHA-256ハッシュ値を計算します.
         *
         * @param bytes
         *            バイト配列
         * @return SHA-256ハッシュ値を格納したバイト配列 計算に失敗した場合は{@code null}
         */
        private static byte[] calculateSha256(byte[] bytes) {
            byte[] sha256;
            try {
                // A missing SHA-256 implementation gives null, which propagates through byte2hex
                // and getSigunatureHash and makes isPartnerApp reject the caller.
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                sha256 = md.digest(bytes);
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
            return sha256;
        }

        /**
         * 呼び出し元アプリのパッケージ名を取得します.
         *
         * @param provider
         *            プロバイダ
         * @return 呼び出し元のパッケージ名 取得に失敗した場合は{@code null}
         */
        private static String getCallingPackageName(ContentProvider provider) {
            // The caller is identified only through ContentProvider.getCallingPackage.
            return getCallingPackageNameForAPI22OrLater(provider);
        }

        /**
         * API21以前で呼び出し元アプリの情報を取得します.
         *
         * @param context
         *            コンテキスト
         * @return 呼び出し元のパッケージ名 取得に失敗した場合は{@code null}
         */
        private static String getCallingPackageNameForAPI21AndEarlier(Context context) {
            // Finds the running process whose pid equals the Binder caller's pid and takes the
            // last entry of its package list. It returns null when the process list is unavailable
            // or no process matches.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> landscape = am.getRunningAppProcesses();
            String callingPackageName = null;

            if (landscape == null) {
                return null;
            }

            int callingPid = android.os.Binder.getCallingPid();

            for (ActivityManager.RunningAppProcessInfo info : landscape) {
                if (info.pid == callingPid) {
                    callingPackageName = info.pkgList[info.pkgList.length - 1];
                    break;
                }
            }
            return callingPackageName;
        }

        /**
         * API22以降で呼び出し元アプリの情報を取得します.
         *
         * @param provider
         *            プロバイダ
         * @return 呼び出し元のパッケージ名 取得に失敗した場合は{@code null}
         */
        private static String getCallingPackageNameForAPI22OrLater(ContentProvider provider) {
            String callingPackageName = null;
            try {
                // An IllegalArgumentException from getCallingPackage is turned into null, which
                // isPartnerApp treats as not a partner.
                callingPackageName = provider.getCallingPackage();
            } catch (IllegalArgumentException e) {
                callingPackageName = null;
            }
            return callingPackageName;
        }

        /**
         * 指定パッケージのシグネチャを取得します.
         *
         * @param context
         *            コンテキスト
         * @param packageName
         *            パッケージ名
         * @return SHA-256シグネチャの値 取得に失敗した場合は{@code null}
         */
        private static String getSigunatureHash(Context context, String packageName) {

            if (packageName == null) {
                return null;
            }

            PackageManager pm = context.getPackageManager();
            PackageInfo pi = null;
            String sha256 = null;
            try {
                // GET_SIGNATURES fills PackageInfo.signatures; a package that is not installed
                // yields null.
                pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
            Signature[] signatures = pi.signatures;
            // Exactly one signing certificate is required, so a single hash comparison decides.
            // Packages with zero or several signatures are rejected.
            if (signatures.length != 1) {
                return null;
            }
            byte[] sha256bin = calculateSha256(signatures[0].toByteArray());
            sha256 = byte2hex(sha256bin);
            return sha256;
        }

        /**
         * 相手アプリか検証します. 呼び出し元アプリのパッケージ名とSHA-256シグネチャ値が合致すれば{@code true}を返します.
         *
         * @param provider
         *            プロバイダ
         * @return 相手アプリの場合は{@code true}
         */
        public static boolean isPartnerApp(ContentProvider provider) {
            // Each step that yields null ends in false. The final equals is also false when the
            // package is absent from the map, because the looked-up value is then null.
            String callingPackageName = getCallingPackageName(provider);
            if (callingPackageName == null) {
                return false;
            }
            String sigunatureHash = getSigunatureHash(provider.getContext(), callingPackageName);
            if (sigunatureHash == null) {
                return false;
            }
            String matchedSigunatureHash = partnerPkgSigunatureHashMap.get(callingPackageName);
            return sigunatureHash.equals(matchedSigunatureHash);
        }

    }

    /**
     * データベースのオープンを管理するコントロールクラス.
     *
     */
    private static class SharedDbOpenHelper extends SQLiteOpenHelper {

        /**
         * DBファイル名.
         */
        private static final String DB_FILE = "device_info.sqlite";

        /**
         * データベース バージョン.
         */
        private static final int DB_VERSION = 1;

        /**
         * デバイス情報テーブルを作成するSQL用の定数文字列.
         */
        private static final String SQL_CREATE_TABLE_DEVICE_INFO =
                "CREATE TABLE IF NOT EXISTS " + DEVICE_INFO_TABLE + " (user_id text NOT NULL, kind text NOT NULL, data text NOT NULL, flag int NOT NULL DEFAULT 0, PRIMARY KEY(user_id, kind));";

        /**
         * Database file device_info.sqlite at version 1. The composite primary key in the create
         * statement makes a second insert of the same (user_id, kind) fail.
         */
        public SharedDbOpenHelper(Context context) {
            super(context, DB_FILE, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE_DEVICE_INFO);
        }

        /**
         * Only version 1 exists, so there is no upgrade step.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * データベースのカラムの種類を表すEnum.
     */
    public enum Column {

        /**
         * ユーザID.
         */
        USERID("user_id"),
        /**
         * 種別.
         */
        KIND("kind"),
        /**
         * データ.
         */
        DATA("data"),
        /**
         * フラグ.
         */
        FLAG("flag");

        /**
         * カラム名.
         */
        private final String value;

        /**
         * コンストラクタ.
         */
        private Column(String columnName) {
            value = columnName;
        }

        /**
         * Enumに対応したカラム名を取得.
         *
         * @return カラム名.
         */
        public String getValue() {
            return value;
        }
    }

    /**
     * データベースに格納されるデータの種別.
     */
    public enum Kind {

        /**
         * 卓プロファイル.
         */
        PROFILE("extension.profile"),

        /**
         * 卓通話履歴.
         */
        HISTORY("extension.history");

        /**
         * 種別名.
         */
        private final String value;

        /**
         * コンストラクタ.
         */
        private Kind(String kindName) {
            value = kindName;
        }

        /**
         * Enumに対応した種別名を取得.
         *
         * @return 種別名.
         */
        public String getValue() {
            return value;
        }
    }
    
    /**
     * kindごとに設定する属性値(flag).
     */
    public enum Flag {
        USER_CURRENT;
        
        public long getValue() {
            // Each constant gets its own bit, 1 shifted by its ordinal: USER_CURRENT, ordinal 0,
            // is 1. A following constant would be 2. The shift is done in int before widening to
            // long.
            return 1 << ordinal();
        }
    }

    /**
     * テーブルアクセス時に使用する情報.
     */
    public static final Uri DEVICE_INFO_URI = Uri.parse("content://" + AUTHORITY + "/" + DEVICE_INFO_TABLE);

    /**
     * URIマッチャ.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * URIパターンの登録.
     */
    static {
        uriMatcher.addURI(AUTHORITY, DEVICE_INFO_TABLE, DEVICE_INFO_TABLE_ALL);
    }

    /**
     * DBライブラリ.
     */
    private SharedDbOpenHelper dbOpenHelper;
    
    public static final String VERSION = "1.1";

    /**
     * KTPの共有DBプロバイダが端末上に存在するかを検証します.
     *
     * @param context
     *            コンテキスト
     * @return プロバイダが存在する場合は{@code true}
     */
    public static boolean isAvailable(Context context) {
        // Returns true only when the fixed package is installed and declares a provider with this
        // authority. A missing package or no matching provider gives false, and every
        // ProfileManager database method returns early on false.
        PackageManager pm = context.getPackageManager();
        ProviderInfo[] providerInfos = null;

        try {
            providerInfos = pm.getPackageInfo(KTPVIEW_PACKAGE_NAME, PackageManager.GET_PROVIDERS).providers;

            if(providerInfos != null) {
                for(ProviderInfo info : providerInfos) {
                    if(info.authority.equals(SharedDbProvider.AUTHORITY)){
                        // ContentProviderが存在している場合
                        return true;
                    }
                }
            }
            
        } catch (PackageManager.NameNotFoundException e) {
        }
        
        return false;
    }
    
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        //接続元アプリ判定
        if (!ParterAppManager.isPartnerApp(this)) {
            // The SecurityException is delivered to the calling app through the content resolver
            // call.
            throw new SecurityException();
        }

        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // The URI is not checked; selection and selectionArgs go straight to SQLite against
        // device_info. Change observers registered on the given URI are notified even when count
        // is 0.
        int count = db.delete(DEVICE_INFO_TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
        case DEVICE_INFO_TABLE_ALL:
            // A MIME type is returned only for the device_info URI; any other URI gives null.
            return DEVICE_INFO_TABLE_ALL_MIME_TYPE;
        default:
            return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        //接続元アプリ判定
        if (!ParterAppManager.isPartnerApp(this)) {
            throw new SecurityException();
        }

        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // SQLite insert returns -1 on failure, such as a primary-key conflict. Only a positive row
        // id produces a returned URI with the id appended; otherwise null, which
        // ProfileManager.insertProfile reads as failure.
        long id = db.insert(DEVICE_INFO_TABLE, null, values);
        if (0 < id) {
            Uri uri2 = ContentUris.withAppendedId(uri, id);
            getContext().getContentResolver().notifyChange(uri2, null);
            return uri2;
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        // Creating the helper does not open the file; the table is created on the first
        // getReadableDatabase or getWritableDatabase call, through onCreate.
        dbOpenHelper = new SharedDbOpenHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        //接続元アプリ判定
        if (!ParterAppManager.isPartnerApp(this)) {
            throw new SecurityException();
        }

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(DEVICE_INFO_TABLE);
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // Projection, selection and sort order come from the caller, with no grouping. The cursor
        // is returned open, and the caller must close it.
        return qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        //接続元アプリ判定
        if (!ParterAppManager.isPartnerApp(this)) {
            throw new SecurityException();
        }

        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Returns the number of rows changed; ProfileManager.updateProfile treats anything other
        // than 1 as failure.
        int count = db.update(DEVICE_INFO_TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
