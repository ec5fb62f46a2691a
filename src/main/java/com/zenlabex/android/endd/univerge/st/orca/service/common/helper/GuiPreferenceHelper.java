/*
 * Keeps the app's GUI state and settings in one private SharedPreferences store named after the
 * package, through static getter and setter pairs that each bind one key constant to one default
 * constant. Every public accessor goes through one of the private typed helpers, getBoolean,
 * getInt, getString or their set counterparts, so null-context and empty-key handling is the same
 * everywhere. The two reload flags share one int key as a bit mask, and the EULA check compares a
 * version read from a bundled asset with the version last stored by setAcceptedEulaVersion.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GuiPreferenceHelper
{

    /**
     * These String defaults are null, so the matching getters return null until a value is stored
     * and callers must handle null rather than an empty string.
     */
    public static final String DEFVALUE_SERVER_ADDRESSBOOK = null;
    public static final String DEFVALUE_SERVER_ADDRESSBOOK_TRANSFER = null;
    public static final String DEFVALUE_SERVER_CALLHISTORY = null;
    public static final String DEFVALUE_SERVER_CALLHISTORY_TRANSFER = null;

    public static final boolean DEFVALUE_AUTO_START = false;

    /**
     * Zero means neither reload bit is set, so both isReloadContact and isReloadCallHistory report
     * false on a fresh store.
     */
    public static final int DEFVALUE_RELOAD_TAB = 0;
    public static final boolean DEFVALUE_RE_LOGIN = false;
    public static final boolean DEFVALUE_DIALPAD_VISIBLE = false;
    public static final boolean DEFVALUE_CLEAR_DIAL_NUMBAR = false;
    public static final boolean DEFVALUE_PHS_TEST_MODE = false;
    public static final boolean DEFVALUE_PHS_TEST_MODE_SETTINGS = false;
    public static final boolean DEFVALUE_IN_FINISH = false;
    /**
     * Unlike most flags here this one defaults to true, so isLogExport returns true until
     * setLogExport stores false.
     */
    public static final boolean DEFVALUE_IN_LOG_EXPORT = true;
    public static final boolean DEFVALUE_MAIN_ACTIVITY_REFRESH = false;
    public static final boolean DEFVALUE_MAIN_ACTIVITY_TAB_REFRESH = false;
    public static final String DEFVALUE_MAIN_ACTIVITY_CURRENT_TAB_BY_TAG = null;
    public static final boolean DEFVALUE_SV9500_NEW_SIP = false;

    public static final boolean DEFVALUE_VIDEO_PERMISSION = false;
    public static final boolean DEFVALUE_OVERLAY_PERMISSION = false;
    public static final boolean DEFVALUE_NOTIFY_BLUETOOTH_DEVICE_LIST = false;

    public static final boolean DEFVALUE_UNLOCK_FOR_TRANSFER = false;
    public static final boolean DEFVALUE_IM_ENABLED = false;
    /**
     * Camera info, token and dial strings default to an empty string rather than null.
     */
    public static final String DEFVALUE_CAMERA_INFO = "";
    public static final String DEFVALUE_CAMERA2_INFO = "";

    public static final String DEFVALUE_KEY_FIREVASE_TOKEN = "";
    public static final String DEFVALUE_KEY_DIALPAD_DIAL = "";

    /**
     * Returned by getProfileID until saveProfileID has stored a value.
     */
    public static final int DEFVALUE_PROFILE_ID = -1;
    /**
     * The qualified name lets this default use USE_ST500 even though that constant is declared
     * further down the class.
     */
    public static final int DEFVALUE_USE_CALLHISTORY = GuiPreferenceHelper.USE_ST500;
    public static final int DEFVALUE_USE_ADDRESSBOOK = GuiPreferenceHelper.USE_ST500;
    public static final boolean DEFVALUE_SERVER_PROFILE = false;
    /**
     * Defaults to true, so isShowEula reports true until setShowEula(context, false) is committed.
     */
    public static final boolean DEFVALUE_SHOW_EULA = true;
    /**
     * With a default of 0, isEulaUpdate is true on a fresh store whenever the asset holds any
     * positive version.
     */
    public static final int DEFVALUE_ACCEPTED_EULA_VERSION = 0;
    public static final boolean DEFVALUE_OPEN_APP_ENABLED = false;
    public static final boolean DEFVALUE_FORCE_STOP = false;
    public static final boolean DEFVALUE_ADVANCED_SETTING_MODE = false;

    /**
     * These strings are the actual SharedPreferences keys; changing one leaves values saved under
     * the old string unreadable through this class.
     */
    public static final String KEY_SERVER_ADDRESSBOOK = "KEY_SERVER_ADDRESSBOOK";
    public static final String KEY_SERVER_ADDRESSBOOK_TRANSFER = "KEY_SERVER_ADDRESSBOOK_TRANSFER";
    public static final String KEY_SERVER_CALLHISTORY = "KEY_SERVER_CALLHISTORY";
    public static final String KEY_SERVER_CALLHISTORY_TRANSFER = "KEY_SERVER_CALLHISTORY_TRANSFER";

    public static final String KEY_AUTO_START = "KEY_AUTO_START";


    /**
     * Holds an int bit mask built from VALUE_RELOAD_CONTACT_TAB and VALUE_RELOAD_HISTORY_TAB, not
     * a single boolean.
     */
    public static final String KEY_RELOAD_TAB = "KEY_RELOAD_TAB";
    public static final String KEY_RE_LOGIN = "KEY_RE_LOGIN_";
    public static final String KEY_DIALPAD_VISIBLE = "KEY_DIALPAD_VISIBLE";
    public static final String KEY_CLEAR_DIAL_NUMBAR = "KEY_CLEAR_DIAL_NUMBAR";
    public static final String KEY_PHS_TEST_MODE = "KEY_PHS_TEST_MODE";
    public static final String KEY_PHS_TEST_MODE_SETTINGS = "KEY_PHS_TEST_MODE_SETTINGS";
    public static final String KEY_IN_FINISH = "KEY_IN_FINISH";
    public static final String KEY_IN_LOG_EXPORT = "KEY_IN_LOG_EXPORT";
    public static final String KEY_MAIN_ACTIVITY_REFRESH = "KEY_MAIN_ACTIVITY_REFRESH";
    public static final String KEY_MAIN_ACTIVITY_TAB_REFRESH = "KEY_MAIN_ACTIVITY_TAB_REFRESH";
    public static final String KEY_MAIN_ACTIVITY_CURRENT_TAB_BY_TAG = "KEY_MAIN_ACTIVITY_CURRENT_TAB_BY_TAG";
    public static final String KEY_SV9500_NEW_SIP = "KEY_SV9500_NEW_SIP";

    public static final String KEY_VIDEO_PERMISSION = "KEY_VIDEO_PERMISSION";
    public static final String KEY_OVERLAY_PERMISSION = "KEY_OVERLAY_PERMISSION";
    public static final String KEY_NOTIFY_BLUETOOTH_DEVICE_LIST = "KEY_NOTIFY_BLUETOOTH_DEVICE_LIST";

    public static final String KEY_UNLOCK_FOR_TRANSFER = "KEY_UNLOCK_FOR_TRANSFER";
    public static final String KEY_IM_ENABLED = "KEY_IM_ENABLED";
    public static final String KEY_CAMERA_INFO = "KEY_CAMERA_INFO";
    public static final String KEY_CAMERA2_INFO = "KEY_CAMERA2_INFO";

    public static final String KEY_FIREVASE_TOKEN = "KEY_FIREVASE_TOKEN";

    public static final String KEY_DIALPAD_DIAL = "KEY_DIALPAD_DIAL";

    public static final String KEY_PROFILE_ID = "KEY_PROFILE_ID";
    public static final String KEY_USE_CALLHISTORY = "KEY_USE_CALLHISTORY";
    public static final String KEY_USE_ADDRESSBOOK = "KEY_USE_ADDRESSBOOK";
    public static final String KEY_SERVER_PROFILE = "KEY_SERVER_PROFILE";
    public static final String KEY_SHOW_EULA = "KEY_SHOW_EULA";
    public static final String KEY_ACCEPTED_EULA_VERSION = "KEY_ACCEPTED_EULA_VERSION";
    public static final String KEY_OPEN_APP_ENABLED = "KEY_OPEN_APP_ENABLED";
    public static final String KEY_FORCE_STOP = "KEY_FORCE_STOP";
    public static final String KEY_ADVANCED_SETTING_MODE = "KEY_ADVANCED_SETTING_MODE";

    /**
     * Asset whose first line getCurrentEulaVersion parses as the version of the bundled EULA.
     */
    private static final String ASSETS_EULA_VERSION_FILE_NAME = "eual_version.txt";

    /**
     * Values for the address book and call history source settings; USE_BOTH's 3 equals USE_ST500
     * | USE_SERVER numerically, and the setters store any int they are given without checking it
     * against these.
     */
    public static final int USE_NONE = 0;
    public static final int USE_ST500 = 1;
    public static final int USE_SERVER = 2;
    public static final int USE_BOTH = 3;

    // Bit flags combined in the value stored under KEY_RELOAD_TAB
    private static final int VALUE_RELOAD_CONTACT_TAB = 0x00000001;
    /**
     * The two flags occupy separate bits, so both can be set at once, giving a stored value of 3.
     */
    private static final int VALUE_RELOAD_HISTORY_TAB = 0x00000002;

    /**
     * Private constructor: the class is used only through its static members.
     */
    private GuiPreferenceHelper()
    {

    }

    /**
     * Rejects a null or empty key so the typed helpers fall back to their default or false instead
     * of passing it to SharedPreferences.
     */
    private static final boolean checkKey(String key)
    {
        return !TextUtils.isEmpty(key);
    }

    /**
     * Returns the version last stored by setAcceptedEulaVersion, or 0 if none was stored.
     */
    public static final int getAcceptedEulaVersion(Context context)
    {
        return getInt(context, KEY_ACCEPTED_EULA_VERSION, DEFVALUE_ACCEPTED_EULA_VERSION);
    }

    public static final boolean getAdvancedSettingMode(Context context)
    {
        return getBoolean(context, KEY_ADVANCED_SETTING_MODE, DEFVALUE_ADVANCED_SETTING_MODE);
    }

    /**
     * Returns defValue when context is null or the key fails checkKey, otherwise the stored value
     * or defValue if the key is absent.
     */
    private static final boolean getBoolean(Context context, String key, boolean defValue)
    {
        if (context != null)
        {
            SharedPreferences pref = getSharedPreferences(context);
            if (pref != null && checkKey(key))
            {
                // SharedPreferences throws ClassCastException if this key already holds a value of
                // another type, so each key must keep being written with the same type.
                return pref.getBoolean(key, defValue);
            }
        }
        return defValue;
    }

    public static final String getCamera2Info(Context context)
    {
        return getString(context, KEY_CAMERA2_INFO, DEFVALUE_CAMERA2_INFO);
    }

    public static final String getCameraInfo(Context context)
    {
        return getString(context, KEY_CAMERA_INFO, DEFVALUE_CAMERA_INFO);
    }

    /**
     * Reads only the first line of the asset and returns it as an int; any exception, including a
     * missing asset or a null context, is swallowed and 0 is returned.
     */
    public static int getCurrentEulaVersion(Context context)
    {
        BufferedReader br = null;
        int version = 0;
        try
        {
            // With a null context this call throws NullPointerException, which the catch below
            // absorbs, so the method returns 0.
            AssetManager assetManager = context.getResources().getAssets();
            if (assetManager != null)
            {
                InputStream inputStream = assetManager.open(ASSETS_EULA_VERSION_FILE_NAME);
                br = new BufferedReader(new InputStreamReader(inputStream));
                String lineVersion = br.readLine();
                // A missing or empty first line leaves version at 0.
                if (lineVersion != null && !lineVersion.isEmpty())
                {
                    // parseInt does not trim, so a first line such as "3 " with a trailing space
                    // throws NumberFormatException and the method returns 0.
                    version = Integer.parseInt(lineVersion);
                }
            }
        } catch (Exception e)
        {
        } finally
        {
            // Closing the BufferedReader also closes the wrapped reader and the asset stream; a
            // failure on close is ignored and does not change the returned version.
            if (br != null)
            {
                try
                {
                    br.close();
                } catch (Exception e)
                {
                }
            }
        }
        return version;
    }

    public static final String getCurrentTabByTag(Context context)
    {
        return getString(context, KEY_MAIN_ACTIVITY_CURRENT_TAB_BY_TAG, DEFVALUE_MAIN_ACTIVITY_CURRENT_TAB_BY_TAG);
    }

    /**
     * Returns the string built up by successive setDialpadDial calls, or an empty string if none
     * were stored.
     */
    public static final String getDialpadDial(Context context)
    {
        return getString(context, KEY_DIALPAD_DIAL, DEFVALUE_KEY_DIALPAD_DIAL);
    }

    public static final String getFirebaseToken(Context context)
    {
        return getString(context, KEY_FIREVASE_TOKEN, DEFVALUE_KEY_FIREVASE_TOKEN);
    }

    /**
     * Same fallback rules as getBoolean, applied to int values.
     */
    private static final int getInt(Context context, String key, int defValue)
    {
        if (context != null)
        {
            SharedPreferences pref = getSharedPreferences(context);
            if (pref != null && checkKey(key))
            {
                return pref.getInt(key, defValue);
            }
        }
        return defValue;
    }

    /**
     * Same fallback rules as getBoolean, applied to long values.
     */
    private static final long getLong(Context context, String key, long defValue)
    {
        if (context != null)
        {
            SharedPreferences pref = getSharedPreferences(context);
            if (pref != null && checkKey(key))
            {
                return pref.getLong(key, defValue);
            }
        }
        return defValue;
    }

    public static final int getProfileID(Context context)
    {
        return getInt(context, KEY_PROFILE_ID, DEFVALUE_PROFILE_ID);
    }

    /**
     * Returns null, not an empty string, when nothing has been stored under this key.
     */
    public static final String getServerAddressbook(Context context)
    {
        return getString(context, KEY_SERVER_ADDRESSBOOK, DEFVALUE_SERVER_ADDRESSBOOK);
    }

    public static final String getServerAddressbookTransfer(Context context)
    {
        return getString(context, KEY_SERVER_ADDRESSBOOK_TRANSFER, DEFVALUE_SERVER_ADDRESSBOOK_TRANSFER);
    }

    public static final String getServerCallHistory(Context context)
    {
        return getString(context, KEY_SERVER_CALLHISTORY, DEFVALUE_SERVER_CALLHISTORY);
    }

    public static final String getServerCallHistoryTransfer(Context context)
    {
        return getString(context, KEY_SERVER_CALLHISTORY_TRANSFER, DEFVALUE_SERVER_CALLHISTORY_TRANSFER);
    }

    /**
     * Every helper reaches the store through this method, so all keys live in one file named by
     * the package name and opened in MODE_PRIVATE.
     */
    private static SharedPreferences getSharedPreferences(Context context)
    {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Same fallback rules as getBoolean; defValue may be null here, as with the server address
     * book and call history keys.
     */
    private static final String getString(Context context, String key, String defValue)
    {
        if (context != null)
        {
            SharedPreferences pref = getSharedPreferences(context);
            if (pref != null && checkKey(key))
            {
                return pref.getString(key, defValue);
            }
        }
        return defValue;
    }

    /**
     * Returns one of the USE_* values as stored, defaulting to USE_ST500 (1) when unset.
     */
    public static final int getUseAddressBook(Context context)
    {
        return getInt(context, KEY_USE_ADDRESSBOOK, DEFVALUE_USE_ADDRESSBOOK);
    }

    public static final int getUseCallHistory(Context context)
    {
        return getInt(context, KEY_USE_CALLHISTORY, DEFVALUE_USE_CALLHISTORY);
    }

    public static final boolean isAutoStartEnabled(Context context)
    {
        return getBoolean(context, KEY_AUTO_START, DEFVALUE_AUTO_START);
    }

    public static final boolean isClearDialNumbar(Context context)
    {
        return getBoolean(context, KEY_CLEAR_DIAL_NUMBAR, DEFVALUE_CLEAR_DIAL_NUMBAR);
    }

    public static final boolean isDialPadVisible(Context context)
    {
        return getBoolean(context, KEY_DIALPAD_VISIBLE, DEFVALUE_DIALPAD_VISIBLE);
    }

    /**
     * Strictly greater: asset version 3 with stored accepted version 2 gives true, and after
     * setAcceptedEulaVersion(context, 3) the same call gives false; with a null context both sides
     * are 0 and the result is false.
     */
    public static boolean isEulaUpdate(Context context)
    {
        return (getCurrentEulaVersion(context) > getAcceptedEulaVersion(context));
    }

    public static final boolean isForcedStop(Context context)
    {
        return getBoolean(context, KEY_FORCE_STOP, DEFVALUE_FORCE_STOP);
    }

    public static final boolean isImEnabled(Context context)
    {
        return getBoolean(context, KEY_IM_ENABLED, DEFVALUE_IM_ENABLED);
    }

    public static final boolean isInFinish(Context context)
    {
        return getBoolean(context, KEY_IN_FINISH, DEFVALUE_IN_FINISH);
    }


    public static final boolean isLogExport(Context context)
    {
        return getBoolean(context, KEY_IN_LOG_EXPORT, DEFVALUE_IN_LOG_EXPORT);
    }

    public static final boolean isMainActivityRefresh(Context context)
    {
        return getBoolean(context, KEY_MAIN_ACTIVITY_REFRESH, DEFVALUE_MAIN_ACTIVITY_REFRESH);
    }

    public static final boolean isMainActivityTabRefresh(Context context)
    {
        return getBoolean(context, KEY_MAIN_ACTIVITY_TAB_REFRESH, DEFVALUE_MAIN_ACTIVITY_TAB_REFRESH);
    }

    public static final boolean isNotifyBLuetoothDeviceList(Context context)
    {
        return getBoolean(context, KEY_NOTIFY_BLUETOOTH_DEVICE_LIST, DEFVALUE_NOTIFY_BLUETOOTH_DEVICE_LIST);
    }

    public static final boolean isOverlayPermissionRequeustDone(Context context)
    {
        return getBoolean(context, KEY_OVERLAY_PERMISSION, DEFVALUE_OVERLAY_PERMISSION);
    }


    public static final boolean isPhsTestMode(Context context)
    {
        return getBoolean(context, KEY_PHS_TEST_MODE, DEFVALUE_PHS_TEST_MODE);
    }

    public static final boolean isPhsTestModeSetting(Context context)
    {
        return getBoolean(context, KEY_PHS_TEST_MODE_SETTINGS, DEFVALUE_PHS_TEST_MODE_SETTINGS);
    }

    public static final boolean isReLogin(Context context)
    {
        return getBoolean(context, KEY_RE_LOGIN, DEFVALUE_RE_LOGIN);
    }

    /**
     * Tests bit 2 of the mask; a stored value of 3 gives 3 & 2 = 2, so true, while a stored 1
     * gives 0, so false.
     */
    public static final boolean isReloadCallHistory(Context context)
    {
        int value = getInt(context, KEY_RELOAD_TAB, DEFVALUE_RELOAD_TAB);
        return ((value & VALUE_RELOAD_HISTORY_TAB) == VALUE_RELOAD_HISTORY_TAB);
    }

    /**
     * Tests bit 1 of the mask; a stored value of 2 gives 2 & 1 = 0, so false.
     */
    public static final boolean isReloadContact(Context context)
    {
        int value = getInt(context, KEY_RELOAD_TAB, DEFVALUE_RELOAD_TAB);
        return ((value & VALUE_RELOAD_CONTACT_TAB) == VALUE_RELOAD_CONTACT_TAB);
    }

    public static final boolean isSV9500NewSip(Context context)
    {
        return getBoolean(context, KEY_SV9500_NEW_SIP, DEFVALUE_SV9500_NEW_SIP);
    }

    public static final boolean isServerProfile(Context context)
    {
        return getBoolean(context, KEY_SERVER_PROFILE, DEFVALUE_SERVER_PROFILE);
    }

    public static final boolean isShowEula(Context context)
    {
        return getBoolean(context, KEY_SHOW_EULA, DEFVALUE_SHOW_EULA);
    }

    public static final boolean isUnlockForTransfer(Context context)
    {
        return getBoolean(context, KEY_UNLOCK_FOR_TRANSFER, DEFVALUE_UNLOCK_FOR_TRANSFER);
    }

    public static final boolean isVideoPermissionRequeustDone(Context context)
    {
        return getBoolean(context, KEY_VIDEO_PERMISSION, DEFVALUE_VIDEO_PERMISSION);
    }

    /**
     * Returns the result of commit, or false when context is null.
     */
    public static final boolean saveProfileID(Context context, int profileId)
    {
        return setInt(context, KEY_PROFILE_ID, profileId);
    }

    /**
     * Storing the current asset version here is what makes isEulaUpdate return false afterwards.
     */
    public static final boolean setAcceptedEulaVersion(Context context, int version)
    {
        return setInt(context, KEY_ACCEPTED_EULA_VERSION, version);
    }

    public static final boolean setAdvancedSettingMode(Context context, boolean enable)
    {
        return setBoolean(context, KEY_ADVANCED_SETTING_MODE, enable);
    }

    public static final boolean setAutoStartEnabled(Context context, boolean enable)
    {
        return setBoolean(context, KEY_AUTO_START, enable);
    }

    /**
     * Writes with commit, which blocks until the value is written and returns whether the write
     * succeeded; a null context or empty key returns false without writing.
     */
    private static final boolean setBoolean(Context context, String key, boolean value)
    {
        if (context != null)
        {
            SharedPreferences.Editor editor = getSharedPreferences(context).edit();
            if (editor != null && checkKey(key))
            {
                editor.putBoolean(key, value);
                return editor.commit();
            }
        }
        return false;
    }

    public static final boolean setCamera2Info(Context context, String value)
    {
        return setString(context, KEY_CAMERA2_INFO, value);
    }

    public static final boolean setCameraInfo(Context context, String value)
    {
        return setString(context, KEY_CAMERA_INFO, value);
    }

    public static final boolean setClearDialNumbar(Context context, boolean enable)
    {
        return setBoolean(context, KEY_CLEAR_DIAL_NUMBAR, enable);
    }

    public static final boolean setCurrentTabByTag(Context context, String value)
    {
        return setString(context, KEY_MAIN_ACTIVITY_CURRENT_TAB_BY_TAG, value);
    }

    public static final boolean setDialPadVisible(Context context, boolean isVisible)
    {
        return setBoolean(context, KEY_DIALPAD_VISIBLE, isVisible);
    }

    /**
     * Appends dial to the stored string instead of replacing it; a dial that
     * StringHelper.isNotNullAndNone rejects resets the stored string to empty.
     */
    public static final boolean setDialpadDial(Context context, String dial)
    {
        final String key = KEY_DIALPAD_DIAL;
        String value = DEFVALUE_KEY_DIALPAD_DIAL;
        if (StringHelper.isNotNullAndNone(dial))
        {
            // Example: stored "12" and dial "3" store "123"; if context is null, getString returns
            // "" here and setString then returns false.
            value = getString(context, key, DEFVALUE_KEY_DIALPAD_DIAL) + dial;
        }
        return setString(context, key, value);
    }

    public static final boolean setFirebaseToken(Context context, String value)
    {
        return setString(context, KEY_FIREVASE_TOKEN, value);
    }

    public static final boolean setForcedStop(Context context, boolean enable)
    {
        return setBoolean(context, KEY_FORCE_STOP, enable);
    }

    public static final boolean setImEnabled(Context context, boolean enable)
    {
        return setBoolean(context, KEY_IM_ENABLED, enable);
    }

    public static final boolean setInFinish(Context context, boolean isFinish)
    {
        return setBoolean(context, KEY_IN_FINISH, isFinish);
    }

    /**
     * Same write path as setBoolean, storing an int; returns commit's result or false.
     */
    private static final boolean setInt(Context context, String key, int value)
    {
        if (context != null)
        {
            SharedPreferences.Editor editor = getSharedPreferences(context).edit();
            // edit() is called on the store returned by getSharedPreferences, so a null context is
            // caught by the check above before this point.
            if (editor != null && checkKey(key))
            {
                editor.putInt(key, value);
                return editor.commit();
            }
        }
        return false;
    }

    public static final boolean setLogExport(Context context, boolean isLogExport)
    {
        return setBoolean(context, KEY_IN_LOG_EXPORT, isLogExport);
    }

    /**
     * Same write path as setBoolean, storing a long.
     */
    private static final boolean setLong(Context context, String key, long value)
    {
        if (context != null)
        {
            SharedPreferences.Editor editor = getSharedPreferences(context).edit();
            if (editor != null && checkKey(key))
            {
                editor.putLong(key, value);
                return editor.commit();
            }
        }
        return false;
    }

    public static final boolean setMainActivityRefresh(Context context, boolean flag)
    {
        return setBoolean(context, KEY_MAIN_ACTIVITY_REFRESH, flag);
    }

    public static final boolean setMainActivityTabRefresh(Context context, boolean flag)
    {
        return setBoolean(context, KEY_MAIN_ACTIVITY_TAB_REFRESH, flag);
    }

    public static final boolean setNotifyBLuetoothDeviceList(Context context, boolean flag)
    {
        return setBoolean(context, KEY_NOTIFY_BLUETOOTH_DEVICE_LIST, flag);
    }

    public static final boolean setOverlayPermissionRequeustDone(Context context, boolean enable)
    {
        return setBoolean(context, KEY_OVERLAY_PERMISSION, enable);
    }

    public static final boolean setPhsTestMode(Context context, boolean isTest)
    {
        return setBoolean(context, KEY_PHS_TEST_MODE, isTest);
    }

    public static final boolean setPhsTestModeSetting(Context context, boolean isTest)
    {
        return setBoolean(context, KEY_PHS_TEST_MODE_SETTINGS, isTest);
    }

    public static final boolean setReLogin(Context context, boolean isReLogin)
    {
        return setBoolean(context, KEY_RE_LOGIN, isReLogin);
    }

    /**
     * Sets or clears only the history bit of the mask while keeping the contact bit as stored.
     */
    public static final boolean setReloadCallHistory(Context context, boolean isReload)
    {
        int value = getInt(context, KEY_RELOAD_TAB, DEFVALUE_RELOAD_TAB);
        // The add or subtract runs only when the bit's current state differs from the requested
        // one, so it can never carry into or borrow from the contact bit: stored 3 with isReload
        // false becomes 1, stored 1 with isReload true becomes 3.
        if (isReloadCallHistory(context) && !isReload)
        {
            value -= VALUE_RELOAD_HISTORY_TAB;
        } else if (!isReloadCallHistory(context) && isReload)
        {
            value += VALUE_RELOAD_HISTORY_TAB;
        } else
        {
            // The bit already matches the request, so nothing is written and true is returned even
            // when context is null.
            return true;
        }
        return setInt(context, KEY_RELOAD_TAB, value);
    }

    /**
     * Sets or clears only the contact bit, by the same rules as setReloadCallHistory.
     */
    public static final boolean setReloadContact(Context context, boolean iReload)
    {
        int value = getInt(context, KEY_RELOAD_TAB, DEFVALUE_RELOAD_TAB);
        if (isReloadContact(context) && !iReload)
        {
            // Runs only while bit 1 is set, so for example stored 3 becomes 2 and the history bit
            // stays set.
            value -= VALUE_RELOAD_CONTACT_TAB;
        } else if (!isReloadContact(context) && iReload)
        {
            // Runs only while bit 1 is clear, so for example stored 2 becomes 3.
            value += VALUE_RELOAD_CONTACT_TAB;
        } else
        {
            return true;
        }
        return setInt(context, KEY_RELOAD_TAB, value);
    }

    public static final boolean setSV9500NewSip(Context context, boolean enable)
    {
        return setBoolean(context, KEY_SV9500_NEW_SIP, enable);
    }

    public static final boolean setServerAddressbook(Context context, String value)
    {
        return setString(context, KEY_SERVER_ADDRESSBOOK, value);
    }

    public static final boolean setServerAddressbookTransfer(Context context, String value)
    {
        return setString(context, KEY_SERVER_ADDRESSBOOK_TRANSFER, value);
    }

    public static final boolean setServerCallHistory(Context context, String value)
    {
        return setString(context, KEY_SERVER_CALLHISTORY, value);
    }

    public static final boolean setServerCallHistoryTransfer(Context context, String value)
    {
        return setString(context, KEY_SERVER_CALLHISTORY_TRANSFER, value);
    }

    public static final boolean setServerProfile(Context context, boolean enable)
    {
        return setBoolean(context, KEY_SERVER_PROFILE, enable);
    }

    public static final boolean setShowEula(Context context, boolean show)
    {
        return setBoolean(context, KEY_SHOW_EULA, show);
    }

    /**
     * SharedPreferences treats putString with a null value as removing the key, so a later getter
     * returns its default again.
     */
    private static final boolean setString(Context context, String key, String value)
    {
        if (context != null)
        {
            SharedPreferences.Editor editor = getSharedPreferences(context).edit();
            if (editor != null && checkKey(key))
            {
                editor.putString(key, value);
                return editor.commit();
            }
        }
        return false;
    }

    public static final boolean setUnlockForTransfer(Context context, boolean unlock)
    {
        return setBoolean(context, KEY_UNLOCK_FOR_TRANSFER, unlock);
    }

    /**
     * Stores the int as given; expected values are the USE_* constants.
     */
    public static final boolean setUseAddressBook(Context context, int use)
    {
        return setInt(context, KEY_USE_ADDRESSBOOK, use);
    }

    public static final boolean setUseCallHistory(Context context, int use)
    {
        return setInt(context, KEY_USE_CALLHISTORY, use);
    }

    /**
     * Records that the video permission request was done, read back by
     * isVideoPermissionRequeustDone; returns commit's result or false.
     */
    public static final boolean setVideoPermissionRequeustDone(Context context, boolean enable)
    {
        return setBoolean(context, KEY_VIDEO_PERMISSION, enable);
    }
}
