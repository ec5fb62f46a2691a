/*
 * Static helpers for dial strings and caller-name lookup. getContactName queries the contacts
 * provider's phone filter, normalizes each stored number with getDialNumber, and returns the name
 * of the first row whose normalized number equals the given one. getPauseDialNumber splits a
 * number at its first comma into the part dialed now and the remaining pause/DTMF part.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

//-------------------------------------------------------------------------
// Util
//-------------------------------------------------------------------------
public class MainControllerUtil {

    // ダイヤル可能な"英数字[0-9*#+,]"
    private static final String DIAL_SUPPORT_NUMBER = "[0-9*#+,]";
    private static final String DIAL_SUPPORT_NUMBER2 = "[0-9*#]";

    // Contactsから取得する項目(電話番号、表示名)
    private static final String[] CONTACTS_GET_ITEM = {
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME };

    /**
     * 指定した番号に対応する名前をContactsから取得して返却します。
     *
     * @param context                   コンテキスト
     * @param number 電話番号
     * @return name 名前
     */
    public static String getContactName(Context context, String number) {
        // Stays empty when the cursor is null or no row matches, so callers get "" rather than
        // null.
        String name = "";

        // Contacts Uri
        Uri uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
                Uri.encode(number));

        // Ordering by number and then name decides which contact wins when several share the same
        // normalized number.
        Cursor cursor = context.getContentResolver().query(uri,
                CONTACTS_GET_ITEM, null, null,
                ContactsContract.CommonDataKinds.Phone.NUMBER + " ASC, "
                        + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");

        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String contactNumber = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        // pause対応
                        try {
                            // Normalizing lets a stored "03-1234-5678" match "0312345678"; the
                            // given number is compared as is, so it must already be in dial form.
                            contactNumber = getDialNumber(contactNumber);
                        } catch (Exception e) {
                            // 何もしない
                        }

                        // 取得したContacts情報と電話番号が一致しているか
                        if (number.equals(contactNumber)) {
                            // 名前取得
                            name = cursor
                                    .getString(cursor.
                                            getColumnIndex(ContactsContract.CommonDataKinds.
                                                    Phone.DISPLAY_NAME));
                            break;
                        }
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return name;
    }

    /**
     * 電話番号[0-9*#+,]のみ取得
     *
     * @param number 電話番号
     * @return 電話番号[0-9*#+,]
     */
    public static String getDialNumber(String number) {
        // Tests each one-character substring against the character class; null gives "". Example:
        // "+81 (3) 1234-5678,9#" becomes "+81312345678,9#".
        StringBuilder sb = new StringBuilder();
        if (number != null) {
            for (int i = 0; i < number.length(); i++) {
                String s = number.substring(i, i + 1);
                if (s.matches(DIAL_SUPPORT_NUMBER)) {
                    sb.append(s);
                }
            }
        }
        return sb.toString();
    }

    /**
     * 電話番号[0-9*#]のみ取得
     *
     * @param number 電話番号
     * @return 電話番号[0-9*#]
     */
    public static String getDialNumber2(String number) {
        // Also drops '+' and ','. Example: "+81-3,12#" becomes "81312#".
        StringBuilder sb = new StringBuilder();
        if (number != null) {
            for (int i = 0; i < number.length(); i++) {
                String s = number.substring(i, i + 1);
                if (s.matches(DIAL_SUPPORT_NUMBER2)) {
                    sb.append(s);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Pause番号に対応した電話番号と残DTMFを取得
     *
     * @param partnerNumber 発信指定の電話番号
     * @param remainDtmf    残DTMFの取得先
     * @return 電話番号
     */
    public static String getPauseDialNumber(String partnerNumber, String[] remainDtmf) {
        String result = "";

        // ,単位の分割
        String[] dtmfs;
        StringBuilder sb = new StringBuilder();
        StringBuilder sbRemain = new StringBuilder();
        // 分割 [0-9#*]+ | , | , ... , | ,[0-9#*]+
        dtmfs = partnerNumber.split(",", 0);

        // Commas alone, such as ",,", split into an empty array; remainDtmf is then not written
        // and the result is empty.
        if (dtmfs.length > 0) {
            // 結合
            for (int i = 0; i < dtmfs.length; i++) {
                if (i == 0) {
                    sb.append(dtmfs[i]);
                } else {
                    sbRemain.append(",");
                    sbRemain.append(dtmfs[i]);
                }
            }
            // Each part after the first is re-prefixed with its comma, so a non-empty remainder
            // always starts with ','; a leading comma (",12") gives result "" and remainder ",12".
            remainDtmf[0] = sbRemain.toString();
        }

        result = sb.toString();

        return result;
    }
}
