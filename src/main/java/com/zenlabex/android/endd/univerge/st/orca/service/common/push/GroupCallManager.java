/*
 * Stores group-call push messages in a private SharedPreferences file and drives their timers,
 * lock state and notifications. Each message is kept as Gson JSON under KEY_INDEX plus its session
 * id, and a JSON array under KEY_MAP lists those keys in list order. receivePushGroupCall is the
 * entry point: a timely "incoming" message is added and gets a 60-second alarm that comes back to
 * this receiver's onReceive, while an "end" message deletes the entry, or only marks it ended when
 * the entry is locked. lockGroupCall moves the whole list between normal and locked state using
 * the static mIsLocked and mLockedSortMode, and isAllEnd releases the lock once no live entry or
 * ringing or held call remains. The same file also keeps the group-call tone name and security
 * level, and plays that tone.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;

import com.google.gson.Gson;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.ApplicationHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CallStates;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.NotificationsManager;
import com.zenlabex.android.endd.univerge.st.orca.service.main.OrcaTelState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.RingtoneList;
import com.zenlabex.android.endd.univerge.st.orca.service.main.TelephoneState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;

/**
 * グループコールデータ管理クラス
 */
public class GroupCallManager extends BroadcastReceiver{
	/** ロガー */
	private static iMeRuLogger logger = iMeRuLogger.getLogger("PUSH");
	
	// ソートモード　0:新しい順　1:古い順
	public static final int SORT_MODE_UP_NEW = 0;
	/**
	 * In lockGroupCall this mode gives __lockedEnd to the last entry in KEY_MAP order; any other
	 * mode gives it to the first entry.
	 */
	public static final int SORT_MODE_DOWN_NEW = 1;

	// SharedPreference用キー制御値
	private static final String PUSH_SAVE_XML = "push_group_call";
	/**
	 * Its value is a JSON array string of entry keys whose order is the order getGroupCallList
	 * returns. addGroupCall overwrites a slot in place for a duplicate and appends otherwise.
	 */
	private static final String KEY_MAP = "KEY_MAP";
	/**
	 * Stored in the same file as the entries. getSortMode returns SORT_MODE_UP_NEW while it has
	 * never been written.
	 */
	private static final String PUSH_SORT_MODE_KEY = "PUSH_SORT_MODE_KEY";

	// グループコール用着信音SharedPreferenceキー
	private static final String GROUP_CALL_TONE_XML = "group_call_tone";
	private static final String GROUP_CALL_TONE_KEY = "GROUP_CALL_TONE_KEY";

	// セキュリティレベル用SharedPreferenceキー
	private static final String SECURITY_LEVEL_XML = "security_level";
	/**
	 * getSecurityLevel reads this with a default of 0. setSecurityLevel writes it and reposts the
	 * notification.
	 */
	private static final String SECURITY_LEVEL_KEY = "SECURITY_LEVEL_KEY";
	
	// SharedPreferenceの保存Keyの付加文字列
	public static final String KEY_INDEX = "PUSH_GROUP_CALL";
	
	// グループコール用ロックオブジェクト
	private static final Object GROUP_CALL_LOCK = new Object();
	
	// ユニークID
	private static int REQUEST_CODE = 0; 

	// Data
	// グループコール用タイマーのリクエストコードマップ
	private static HashMap<String, Integer> groupCallTimerThreadMap = new HashMap<String, Integer>();
	
    // ロック状態
	private static boolean mIsLocked = false;
	/**
	 * Copied from the stored sort mode when the list goes from normal to locked. It is held only
	 * in memory, so it starts again as SORT_MODE_DOWN_NEW in a new process.
	 */
	private static int mLockedSortMode = SORT_MODE_DOWN_NEW;

    /** 着信音再生オブジェクト */
    static MediaPlayer tonePlayer;
    
	/**
	 * Hands out PendingIntent request codes from a static counter that starts at 0 in each
	 * process. It is called only from startGroupCallTimer, which holds GROUP_CALL_LOCK.
	 */
	private static int getRequestCode() {
		int code = 0;
		
		// Post-increment returns the current value and then advances it, e.g. 5 is returned and
		// the counter becomes 6. At Integer.MAX_VALUE the counter is reset to 0 and 0 is returned,
		// which avoids incrementing past the int range.
		if(REQUEST_CODE < Integer.MAX_VALUE) {
			code = REQUEST_CODE++;			
		} else {
			code = 0;
			REQUEST_CODE = 0;
		}
		return code;
	}
	
	/**
	 * 指定プロファイルID以外のデータの削除
	 */
	public static synchronized void delGroupCall(Context context, int profileId) {
		// Removes every stored entry whose profileId differs from the given one, including locked
		// entries, and cancels each entry's alarm.
		try {
			// profileId is stored as a string, so the int is compared in decimal form, e.g. 3
			// becomes "3".
			String pId = String.valueOf(profileId);
			logger.logTrace("[PUSH] delGroupCall() Start. Profile ID["+pId+"]"); 
			
			ArrayList<PushMessage> groupCallList = getGroupCallList(context);
			if(groupCallList != null) {
				
				// A null element means a key in KEY_MAP has no stored JSON. In that case the whole
				// cleanup is skipped.
				if(!isNotNullGroupCallList(groupCallList)) {
					return;
				}
				
				for (PushMessage data : groupCallList) {
					if(!data.profileId.equals(pId)) {
						// flag true removes the entry even when it is locked. isLockKeep false
						// also drops its key from KEY_MAP and runs isAllEnd. The loop walks the
						// list that was already read, so changing storage here does not disturb
						// the iteration.
						delGroupCall(context, data.data.ph_sid, true, false);
						stopGroupCallTimer(context, data.data.ph_sid);
					}
				}
			}
			
		} catch (Exception e) {
			logger.logException(e); 
		}
		
		logger.logTrace("[PUSH] delGroupCall() End."); 
	}
	/**
	 * In-memory lock flag that lockGroupCall sets at its end. It is separate from the per-entry
	 * __locked flag that the two-argument overload reads.
	 */
	public static synchronized boolean isLocked() {
		return mIsLocked;
	}
	
	/**
	 * With flag false, an entry whose __locked flag is set is not removed. It is only marked "end"
	 * through endGroupCall and its alarm is cancelled, so it stays in the locked list. isLockKeep
	 * true removes just the entry JSON and leaves its key in KEY_MAP, so addGroupCall can
	 * overwrite that slot with the new key.
	 */
	public static synchronized void delGroupCall(Context context, String ph_sid, boolean flag, boolean isLockKeep) {
		try {
			if(!flag) {
	    		boolean isLocked = isLocked(context, ph_sid);
				if(isLocked) {
					endGroupCall(context, ph_sid);
					stopGroupCallTimer(context, ph_sid);
			        return;
				}
			}
			
			SharedPreferences pref = context.getSharedPreferences(PUSH_SAVE_XML, Context.MODE_PRIVATE);
			
			// Accepts a bare session id or a key already read from KEY_MAP. For example "123"
			// becomes KEY_INDEX + "123", while an already prefixed key is used as it is.
			if(!ph_sid.startsWith(KEY_INDEX)) {
				ph_sid = KEY_INDEX + ph_sid;
			}

			logger.logTrace("[PUSH] delGroupCall() Start. ["+ph_sid+"]");
			
			// commit writes synchronously, so the following reads of the same file already see the
			// removal.
			pref.edit().remove(ph_sid).commit();
			
			if(!isLockKeep) {
				// map更新
				String map = pref.getString(KEY_MAP, null);
				if (StringHelper.isNotNullAndNone(map)) {
					JSONArray array = new JSONArray(map);
					
					// Only the first matching key is removed from the array.
					for (int i = 0; i < array.length(); i++) {
						if(ph_sid.equals(array.getString(i))) {
							array.remove(i);
							break;
						}
					}
					pref.edit().putString(KEY_MAP, array.toString()).commit();
				}
				else {
					// Reached when KEY_MAP is absent or empty. The entry itself was already
					// removed above, and isAllEnd still runs.
					logger.logError("[PUSH] Error."); 
				}

				// isAllEnd can call lockGroupCall(context, null, false), so removing an entry here
				// can end the lock state.
				isAllEnd(context);
			}
		} catch (Exception e) {
			logger.logException(e); 
		}
		
		logger.logTrace("[PUSH] delGroupCall() End."); 
	}

	/**
	 * Returns the stored __locked flag of one entry. It returns false when the entry is absent or
	 * empty, or when reading it throws.
	 */
	public static synchronized boolean isLocked(Context context, String ph_sid) {
		boolean flag = false;
		
		try {
			logger.logTrace("[PUSH] isLocked() Start."); 
			
			SharedPreferences pref = context.getSharedPreferences(PUSH_SAVE_XML, Context.MODE_PRIVATE);

			if(!ph_sid.startsWith(KEY_INDEX)) {
				ph_sid = KEY_INDEX + ph_sid;
			}

			// データ取得
			String dataJsonStr = pref.getString(ph_sid, null);
			
			// NULLチェック
			if(!StringHelper.isNotNullAndNone(dataJsonStr)) {
				logger.logWarning("[PUSH] isLocked() End. Not found.");
				return false;
			}
			
			// PushMessage型に変換
			Gson gson = new Gson();
			PushMessage message = gson.fromJson(dataJsonStr, PushMessage.class);
			
			if(message != null && message.data.__locked) {
				flag = true;
			}
		} catch (Exception e) {

			logger.logErrorWithCause("[PUSH] isLocked()", e);

		}
		
		logger.logTrace("[PUSH] isLocked() End."); 
		return flag;
	}

	/**
	 * データの追加
	 */
	private static synchronized boolean addGroupCall(Context context, PushMessage pushMsgData, String dataJsonStr) {
		// Stores a new incoming message and returns true only when both the entry JSON and KEY_MAP
		// were written.
		boolean ret = false;
		try {
			logger.logTrace("[PUSH] addGroupCall() Start.");
			
			// ログイン方式が2の場合はプロファイルIDの一致を確認する
			TelephoneState state = MainController.getTelephoneStateStatic();
			
			// The profile check runs only while the service is running and the login system equals
			// LOGIN_LOGIN. A non-numeric profileId throws inside parseInt, and the catch below
			// then returns false.
			if(ApplicationHelper.isServiceRunning(context)) {
				if(state != null && MainControllerInfo.LOGIN_LOGIN == state.login_system) {
					if (Integer.parseInt(pushMsgData.profileId) != MainController.getUseProfileIdStatic()) {
						logger.logError("[PUSH] addGroupCall() End. Profile ID not match.");
						return false;
					}
				}
			}


			SharedPreferences pref = context.getSharedPreferences(PUSH_SAVE_XML, Context.MODE_PRIVATE);
			// dataのキー
			String no = KEY_INDEX + pushMsgData.data.ph_sid;
			
			// NULLチェック
			ArrayList<PushMessage> dataList = getGroupCallList(context);
			// A null list, meaning no KEY_MAP yet, passes this check. Only a list that contains a
			// null element rejects the message.
			if(!isNotNullGroupCallList(dataList)) {
				return false;
			}

			boolean isLock = false;
			boolean isLockedEnd = false;
			boolean isSelected = false;
			
			/* 重複データを考慮 */
			int mapIndex = -1;
			// The scan stops at the first existing entry that matches either rule below. That
			// entry is removed while its map slot is kept, and the slot is remembered in mapIndex.
			if(dataList != null && dataList.size() > 0) {
				for (int index=0; index<dataList.size(); index++) {
					
					final PushMessage dataTmp = dataList.get(index);
					
					// calr_no と plt_no が同じだったら同一グル着による重複と判断
					// ただし、calr_noが非通知だった場合は同一か否か判断できないのでそのまま登録
					if(dataTmp.data.calr_no.equals(pushMsgData.data.calr_no)
						&& dataTmp.data.plt_no.equals(pushMsgData.data.plt_no)
						&& !StringHelper.isGroupCallAnonymous(dataTmp.data.calr_no)
						&& !StringHelper.isGroupCallOperator(dataTmp.data.calr_no)) {

						// First rule: the same caller number and the same plt_no count as the same
						// group call. It is skipped when StringHelper reports the caller as
						// anonymous or operator, and the session-id rule below still applies in
						// that case.
						String preSessionId = dataTmp.data.ph_sid;
						String nextSessionId= pushMsgData.data.ph_sid;
						logger.logWarning("[PUSH] addGroupCall() Overwrite because data has already been received. ph_sid[" + preSessionId+"] -> [" + nextSessionId + "]"); 
						// The lock flags of the replaced entry are carried over only while the
						// list is locked. __lockedEnd is copied as it is, and __selected is only
						// ever turned on.
						if(isLocked()) {
							isLock = true;
							isLockedEnd = dataTmp.data.__lockedEnd;
							if(dataTmp.data.__selected) {
								isSelected = true;
							}
						}
						// isLockKeep true keeps the old key in KEY_MAP so that its slot can be
						// replaced below. It also skips isAllEnd, which would otherwise see a map
						// key without data.
						delGroupCall(context, dataTmp.data.ph_sid, true, true);
						stopGroupCallTimer(context, dataTmp.data.ph_sid);
						
						// 既存データの位置に上書きする
						mapIndex = index;
						break;
					}
					
					// Second rule: the same session id sent again.
					if(dataTmp.data.ph_sid.equals(pushMsgData.data.ph_sid)) {
						logger.logWarning("[PUSH] addGroupCall() Overwrite because data has already been received. Same ph_sid[" + dataTmp.data.ph_sid + "]"); 
						if(isLocked()) {
							isLock = true;
							isLockedEnd = dataTmp.data.__lockedEnd;
							if(dataTmp.data.__selected) {
								isSelected = true;
							}
						}
						delGroupCall(context, dataTmp.data.ph_sid, true, true);
						stopGroupCallTimer(context, dataTmp.data.ph_sid);

						mapIndex = index;
						break;
					}
				}
			}

			// The incoming JSON is stored unchanged unless lock flags have to be carried over. In
			// that case it is parsed, flagged and serialised again.
			if(isLock) {
				Gson gson = new Gson();
				PushMessage pushMessage = gson.fromJson(dataJsonStr, PushMessage.class);
				pushMessage.data.__locked = true;
				if(isLockedEnd) {
					pushMessage.data.__lockedEnd = true;
				}
				if(isSelected) {
					pushMessage.data.__selected = true;
				}
				dataJsonStr = gson.toJson(pushMessage);
			}
			
			// データ保存
			pref.edit().putString(no, dataJsonStr).commit();
			
			// map更新
			JSONArray array = null;
			String map = pref.getString(KEY_MAP, null);
			if (StringHelper.isNotNullAndNone(map)) {
				array = new JSONArray(map);
			}
			else {
				array = new JSONArray();
			}

			if(mapIndex >= 0) {
				// JSONArray.put(index, value) replaces the element at that index. For example, a
				// map ["PUSH_GROUP_CALLa","PUSH_GROUP_CALLb"] with a duplicate of b arriving as
				// session c gives ["PUSH_GROUP_CALLa","PUSH_GROUP_CALLc"], so c keeps b's
				// position.
				array.put(mapIndex, no);
			} else {
				// A message with no duplicate is appended, so the newest entry ends up last in map
				// order.
				array.put(no);
			}

			// mapにKeyを追加
			pref.edit().putString(KEY_MAP, array.toString()).commit();
			
			ret = true;
			
		} catch (Exception e) {
			logger.logErrorWithCause("[PUSH]", e);
			// A failure returns false, so receivePushGroupCall starts no timer and posts no
			// notification for this message.
			return false;
		}

		logger.logTrace("[PUSH] addGroupCall() End.");
		
		return ret;
	}
	
	/**
	 * 全データの削除
	 */
	public static synchronized void delGroupCallAll(Context context) {
		// Deletes every key in KEY_MAP with flag true, so locked entries are removed too, cancels
		// their alarms and then drops KEY_MAP itself.
		try {
			logger.logTrace("[PUSH] delGroupCallAll() Start.");

			SharedPreferences pref = context.getSharedPreferences(PUSH_SAVE_XML, Context.MODE_PRIVATE);
			// dataのキー
			String map = pref.getString(KEY_MAP, null);
			if (StringHelper.isNotNullAndNone(map)) {
				JSONArray array = new JSONArray(map);
				
				for (int i = 0; i < array.length(); i++) {
					// The array was parsed before the loop. Each delGroupCall rewrites the stored
					// map, but the loop keeps walking this snapshot.
					delGroupCall(context, array.getString(i), true, false);
					stopGroupCallTimer(context, array.getString(i));
				}
				
				// Once KEY_MAP is removed, getGroupCallList below returns null, and that null list
				// is what is passed to showPushNotification.
				pref.edit().remove(KEY_MAP).commit();
			}

			ArrayList<PushMessage> dataList = getGroupCallList(context);
			NotificationsManager.showPushNotification(context, dataList, false);
		} catch (Exception e) {
			logger.logException(e); 
		}
		logger.logTrace("[PUSH] delGroupCallAll() End."); 
	}
	
	/**
	 * データを終話状態に更新
	 */
	private static synchronized void endGroupCall(Context context, String ph_sid) {
		// Marks a locked entry as ended by setting its subtype to "end" in place. Its key stays in
		// KEY_MAP, so the entry remains visible in the locked list. A missing entry returns before
		// isAllEnd runs.
		try {
			logger.logTrace("[PUSH] endGroupCall() Start.");
			
			SharedPreferences pref = context.getSharedPreferences(PUSH_SAVE_XML, Context.MODE_PRIVATE);

			if(!ph_sid.startsWith(KEY_INDEX)) {
				ph_sid = KEY_INDEX + ph_sid;
			}

			// データ取得
			String dataJsonStr = pref.getString(ph_sid, null);
			
			// NULLチェック
			if(!StringHelper.isNotNullAndNone(dataJsonStr)) {
				logger.logError("[PUSH] endGroupCall() End.");
				return;
			}
			
			// PushMessage型に変換
			Gson gson = new Gson();
			PushMessage message = gson.fromJson(dataJsonStr, PushMessage.class);
			
			message.data.subtype = "end";
			
			String jsonStr = gson.toJson(message);

			pref.edit().putString(ph_sid, jsonStr).commit();
			
			isAllEnd(context);
		} catch (Exception e) {
			logger.logException(e); 
		}

		logger.logTrace("[PUSH] endGroupCall() End.");
	}

	/**
	 * データの取得
	 */
	public static synchronized PushMessage getGroupCall(Context context, String ph_sid) {
		// Returns the parsed entry, or null when it is absent or empty or when parsing throws.
		PushMessage data = null;
		
		try {
			logger.logTrace("[PUSH] getGroupCall() Start.");

			SharedPreferences pref = context.getSharedPreferences(PUSH_SAVE_XML, Context.MODE_PRIVATE);

			if(!ph_sid.startsWith(KEY_INDEX)) {
				ph_sid = KEY_INDEX + ph_sid;
			}

			// データ取得
			String dataJsonStr = pref.getString(ph_sid, null);
			
			// NULLチェック
			if(!StringHelper.isNotNullAndNone(dataJsonStr)) {
				logger.logError("[PUSH] getGroupCall() End.");
				return null;
			}
			
			// PushMessage型にして返却
			Gson gson = new Gson();
			data = gson.fromJson(dataJsonStr, PushMessage.class);
		} catch (Exception e) {
			logger.logException(e); 
			logger.logTrace("[PUSH] getGroupCall() End.");
			return null;
		}
		
		return data;
	}
	
	/**
	 * データの全件取得
	 */
	public static synchronized ArrayList<PushMessage> getGroupCallList(Context context) {
		// Builds the list in KEY_MAP order. It returns null when KEY_MAP is absent or empty, or
		// when reading throws.
		ArrayList<PushMessage> dataList = null;
		
		try {
			logger.logTrace("[PUSH] getGroupCallList() Start.");

			// PushMessage型にして返却
			Gson gson = new Gson();
			dataList = new ArrayList<PushMessage>();

			// PUSH格納先
			SharedPreferences pref = context.getSharedPreferences(PUSH_SAVE_XML, Context.MODE_PRIVATE);
			// MAPの取得
			String map = pref.getString(KEY_MAP, null);
			if (StringHelper.isNotNullAndNone(map)) {
				JSONArray array = new JSONArray(map);
				for (int i = 0; i < array.length(); i++) {
					// データ取得
					String dataJsonStr = pref.getString(array.getString(i), null);
					// Gson returns null for a null string, so a key with no stored JSON adds a
					// null element. Callers detect that with isNotNullGroupCallList.
					PushMessage data = gson.fromJson(dataJsonStr, PushMessage.class);
					
					dataList.add(data);
				}
			}
			else {
				logger.logTrace("[PUSH] getGroupCallList() End.");
				return null;
			}
			
			logger.logTrace("[PUSH] getGroupCallList() End. [" + dataList.size() + "]");
		} catch (Exception e) {
			logger.logException(e); 

			logger.logTrace("[PUSH] getGroupCallList() End.");
			return null;
		}

		return dataList;
	}
	
	/**
	 * グループコール着信音の取得
	 */
	public static synchronized String getGroupCallNotificationTone(Context context) {
		try {
			logger.logTrace("[PUSH] getGroupCallNotificationTone() Start.");
			
			SharedPreferences pref = context.getSharedPreferences(GROUP_CALL_TONE_XML, Context.MODE_PRIVATE);
			// Returns null until setGroupCallNotificationTone has stored a name. startTone then
			// uses the default notification sound.
			return pref.getString(GROUP_CALL_TONE_KEY, null);
		} catch (Exception e) {
			logger.logException(e); 

			logger.logTrace("[PUSH] getDateSpecification() End.");
			return null;
		}
	}
	
	/**
	 * Assetsリングトーンリスト取得
	 */
	public static synchronized RingtoneList[] getGroupCallToneList(Context context) {
		// Builds a selection list with a placeholder at index 0 (id 0, empty name) followed by one
		// element per file in assets/groupCallRingTone, with ids 1..n. For example, the files
		// ["a.wav","b"] give [0:"", 1:"a", 2:"b"]. It returns null when there is no AssetManager
		// or listing returns null.
		AssetManager csMgr = context.getAssets();
		RingtoneList[] ringtoneList = null;
		
		try {
			if(csMgr != null) {
				String list[] = csMgr.list("groupCallRingTone");
				
				if(list != null) {
					ringtoneList = new RingtoneList[list.length + 1];
					int index = 0;
					ringtoneList[index] = new RingtoneList();
					ringtoneList[index].id = 0;
					ringtoneList[index].name = "";
					
					for(index = 0; index < list.length; index ++) {
						ringtoneList[index + 1] = new RingtoneList();
						// lastIndexOf strips only the final extension, so "x.y.wav" becomes "x.y".
						// startTone reopens the file as name + ".wav".
						int period = list[index].lastIndexOf(".");
						if(period != -1) {
							String temp = list[index].substring(0, period);
							ringtoneList[index + 1].name = temp;
						} else {
							ringtoneList[index + 1].name = list[index];
						}
						ringtoneList[index + 1].id = index + 1;
					}
				}
			}
			
		} catch(Exception ex) {
			
		}
		
		return ringtoneList;
	}

	/**
	 * ロック時のソートモードの取得
	 */
	public static synchronized int getLockedSortMode() {
		// Returns the in-memory sort mode captured at the last normal-to-locked switch. Before any
		// lock it is SORT_MODE_DOWN_NEW.
		try {
			logger.logTrace("[PUSH] getLockedSortMode() Start.");
		} catch (Exception e) {
			logger.logException(e); 
		}
		
		logger.logTrace("[PUSH] getLockedSortMode() End.");
		return mLockedSortMode;
	}
	
	/**
	 * セキュリティレベルの取得
	 */
	public static synchronized int getSecurityLevel(Context context) {
		try {
			logger.logTrace("[PUSH] getSecurityLevel() Start.");
			
			SharedPreferences pref = context.getSharedPreferences(SECURITY_LEVEL_XML, Context.MODE_PRIVATE);
			return pref.getInt(SECURITY_LEVEL_KEY, 0);
		} catch (Exception e) {
			logger.logException(e); 
			
			logger.logTrace("[PUSH] getSecurityLevel() End.");
			return 0;
		}
	}

	/**
	 * ソートモードの取得
	 * 
	 * @return ソートモード 0：新しい順　1：古い順
	 */
	public static synchronized int getSortMode(Context context) {
		try {
			logger.logTrace("[PUSH] getSortMode() Start.");

			// Preferenceから取得する
			SharedPreferences pref = context.getSharedPreferences(PUSH_SAVE_XML, Context.MODE_PRIVATE);
			// Returns SORT_MODE_UP_NEW when nothing has been stored. The exception path below
			// returns SORT_MODE_DOWN_NEW instead.
			return pref.getInt(PUSH_SORT_MODE_KEY, SORT_MODE_UP_NEW); 
		} catch (Exception e) {
			logger.logException(e); 

			logger.logTrace("[PUSH] getSortMode() End.");
			return SORT_MODE_DOWN_NEW; 
		}
	}
	
	/**
	 * 全降車の確認
	 */
	public static synchronized boolean isAllEnd(Context context) {
		// Returns true, and releases the lock through lockGroupCall(context, null, false), when
		// every stored entry has subtype "end" or nothing is stored. While the list is locked, it
		// also requires that no call session is ringing, held or waiting to hold. It is called
		// after each removal and each end-marking.
		try {
			logger.logTrace("[PUSH] isAllEnd() Start.");

			ArrayList<PushMessage> dataList = getGroupCallList(context);
			if(dataList != null) {

				// A null element returns false without releasing the lock.
				if(!isNotNullGroupCallList(dataList)) {
					return false;
				}

				for (PushMessage data : dataList) {
					// 終話以外が残っていたらfalse
					if(!"end".equals(data.data.subtype)) {
						logger.logTrace("[PUSH] isAllEnd() End.");
						return false;
					}
				}
			}
			
			// While locked, one ringing or held call is enough to keep the lock. Once unlocked,
			// call sessions are not checked.
			if(isLocked()) {
	    		// 通話中有無チェック
	    		OrcaTelState[] stateList = MainController.getAllCallSessionStatic();
	    		
	    		if(stateList != null) {
	    			for (OrcaTelState state : stateList) {
						
	    				int callState = state.callState;
	    				
	    				if (callState == CallStates.INCOMING_RING) {
			    			return false;
			    		}
	    				if (callState == CallStates.HOLD) {
			    			return false;
			    		}
	    				if (callState == CallStates.HOLD_START_WAIT) {
			    			return false;
			    		}
					}
	    		}
			}

			// The unlock path deletes ended entries and clears the flags on the rest. It runs even
			// when the list was not locked.
			lockGroupCall(context, null, false);
		} catch (Exception e) {
			logger.logException(e); 
			return false;
		}
		
		logger.logTrace("[PUSH] isAllEnd() End.");
		return true;
	}
	
	/**
	 * Returns true for a null list, or for a list with no null element. Callers use it to refuse
	 * lists that contain a key without data.
	 */
	private static boolean isNotNullGroupCallList(ArrayList<PushMessage> list) {
		
		if(list != null) {
			for (Iterator<PushMessage> iterator = list.iterator(); iterator.hasNext();) {
				PushMessage pushMessage = iterator.next();
				
				if(pushMessage == null) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * A message is valid while the current time is strictly before svr_pb_tm plus 60 seconds. For
	 * example, svr_pb_tm "1000000" gives a limit of 1060000 ms, which is valid at 1059999 and
	 * invalid at 1060000. A missing value is valid, and a value that does not parse is caught and
	 * gives false.
	 */
	public static boolean isValidServerRequestTime(PushMessage pushMessage) {
		boolean ret = false;
		
		try {
			// svr_pb_tm　が設定されていなかったら下記ロジックを飛ばして有効とする
			if(!StringHelper.isNotNullAndNone(pushMessage.data.svr_pb_tm)) {
				logger.logWarning("[PUSH] svr-pb-tm is empty.");
				return true;
			}
			
			// サーバ作成リクエスト日時（ミリ秒）を取得し、その日時に対して60秒を付加する。
			long recvCommdTm = Long.parseLong(pushMessage.data.svr_pb_tm);
			Calendar srvRqTmCalendar = Calendar.getInstance();
			srvRqTmCalendar.setTimeInMillis(recvCommdTm);
			srvRqTmCalendar.add(Calendar.SECOND, 60);
			Calendar validTimeCalendar = srvRqTmCalendar;
			
			// 有効時間と現在時刻とを比較し、1ミリ秒でも有効時間が過ぎたものは無効とする。
			Calendar currentCalendar = Calendar.getInstance();
			currentCalendar.setTimeInMillis(System.currentTimeMillis());
			logger.logTrace("[PUSH] isValidServerRequestTime() srvRqTm[" + validTimeCalendar.getTimeInMillis() + "] currentTm[" + currentCalendar.getTimeInMillis() + "]");
			ret = (validTimeCalendar.compareTo(currentCalendar) > 0);
			logger.logTrace("[PUSH] isValidServerRequestTime() return ["+ret+"]");
		}
		catch(Exception e) {
			logger.logException(e);
		}
		
		return ret;
	}
	
    /**
     * Has three branches. isLocked false unlocks everything. isLocked true with an existing lock
     * and a given lockedSid handles a selection. Any other call locks every entry. mIsLocked takes
     * the argument at the end, except after the early returns for a null element or a missing
     * selected entry, which leave it unchanged.
     */
    public static synchronized void lockGroupCall(Context context, String lockedSid, boolean isLocked) {
    	try {
    		logger.logTrace("[PUSH] lockGroupCall() Start. isLocked["+isLocked+"] mIsLocked["+mIsLocked+"]");
    		
			// PUSH格納先
			SharedPreferences pref = context.getSharedPreferences(PUSH_SAVE_XML, Context.MODE_PRIVATE);
			Gson gson = new Gson();

    		ArrayList<PushMessage> dataList = getGroupCallList(context);
    		
    		// With no stored list, no entry is touched, but mIsLocked is still updated below.
    		if(dataList != null) {

    			if(!isNotNullGroupCallList(dataList)) {
    				return;
    			}
    			
    			int size = dataList.size();
    			
    			if(!isLocked) {
    				// ロック解除
    				for (int i = 0; i < size; i++) {
    					PushMessage pushMessage = dataList.get(i);
    					String ph_sid = KEY_INDEX + pushMessage.data.ph_sid;

    					// Ended entries are deleted rather than unflagged. delGroupCall then runs
    					// isAllEnd, which re-enters this method on the same thread; static
    					// synchronized monitors are reentrant, so this does not block.
    					if("end".equals(pushMessage.data.subtype)) {
    						delGroupCall(context, pushMessage.data.ph_sid, true, false);
    						stopGroupCallTimer(context, pushMessage.data.ph_sid);
    					}
    					else {
    						pushMessage.data.__locked = false;
    						pushMessage.data.__lockedEnd = false;
    						pushMessage.data.__selected = false;
    						String dataJsonStr = gson.toJson(pushMessage);
    						// Only the entry JSON is rewritten. KEY_MAP order is left as it is.
    						pref.edit().putString(ph_sid, dataJsonStr).commit();
    					}
					}
    			}
    			else if(mIsLocked && lockedSid != null) {
    				// 既にロック状態にいる場合は選択された事による
    				PushMessage pushLockedMessage = getGroupCall(context, lockedSid);
    				if (pushLockedMessage == null) {
						return;
					}
    				
    				// Selecting the entry that is already selected clears the flags as in the
    				// unlock branch. mIsLocked is still set to true at the end because it takes
    				// the isLocked argument.
    				if(pushLockedMessage.data.__selected) {
    					// 既にロック状態で選択されていたものがさらに自身を押された場合
    					// 解除する。
            			for (int i = 0; i < size; i++) {
        					PushMessage pushMessage = dataList.get(i);
        					String ph_sid = KEY_INDEX + pushMessage.data.ph_sid;

        					if("end".equals(pushMessage.data.subtype)) {
        						delGroupCall(context, pushMessage.data.ph_sid, true, false);
        						stopGroupCallTimer(context, pushMessage.data.ph_sid);
        					}
        					else {
        						pushMessage.data.__locked = false;
        						pushMessage.data.__lockedEnd = false;
        						pushMessage.data.__selected = false;
        						String dataJsonStr = gson.toJson(pushMessage);
        						pref.edit().putString(ph_sid, dataJsonStr).commit();
        					}
    					}
            			
    				} 
    				else {
    					// lock中であり未選択状態の場合
    					if(pushLockedMessage.data.__locked) {
    						// すべてロック状態にいるものは、selectedを更新するだけとする。
                 			for (int i = 0; i < size; i++) {
            					// Entries are already locked, so only __selected moves to the
            					// entry matching lockedSid. Ended entries are kept here.
            					PushMessage pushMessage = dataList.get(i);
            					String ph_sid = KEY_INDEX + pushMessage.data.ph_sid;
            					pushMessage.data.__selected = pushMessage.data.ph_sid.equals(lockedSid);
        						String dataJsonStr = gson.toJson(pushMessage);
        						pref.edit().putString(ph_sid, dataJsonStr).commit();
        					}
    					}
    					else {
    						
    						// すべてロック状態にし、選択された対象を更新する
                			for (int i = 0; i < size; i++) {
                				PushMessage pushMessage = dataList.get(i);
            					String ph_sid = KEY_INDEX + pushMessage.data.ph_sid;
            					if("end".equals(pushMessage.data.subtype)) {
            						delGroupCall(context, pushMessage.data.ph_sid, true, false);
            						stopGroupCallTimer(context, pushMessage.data.ph_sid);
            					}
            					else {
	            					pushMessage.data.__locked = true;
	            					// __lockedEnd goes to the last position under
	            					// SORT_MODE_DOWN_NEW and to the first otherwise. For example,
	            					// with 3 entries that is index 2 or index 0. Positions count
	            					// the deleted ended entries too, because dataList was read
	            					// before the loop.
	            					pushMessage.data.__lockedEnd = (SORT_MODE_DOWN_NEW == mLockedSortMode) ? ((i + 1) == size) : (i == 0);
	            					pushMessage.data.__selected = pushMessage.data.ph_sid.equals(lockedSid);
	        						String dataJsonStr = gson.toJson(pushMessage);
	        						pref.edit().putString(ph_sid, dataJsonStr).commit();
            					}
            				}
    					}
    				}
    			}
    			else {
    				// NORMAL -> LOCK
           			// Preferenceから取得する
        			mLockedSortMode = getSortMode(context);

           			// すべてロック状態にし、選択された対象を更新する
        			for (int i = 0; i < size; i++) {
        				PushMessage pushMessage = dataList.get(i);
    					String ph_sid = KEY_INDEX + pushMessage.data.ph_sid;
    					
    					pushMessage.data.__locked = true;
    					// This reads the stored sort mode again. It was just copied into
    					// mLockedSortMode above, so both hold the same value.
    					pushMessage.data.__lockedEnd = (SORT_MODE_DOWN_NEW == getSortMode(context)) ? ((i + 1) == size) : (i == 0);
    					// Without a lockedSid the last entry in map order, which is the newest
    					// appended one, becomes selected. For example, with 3 entries that is
    					// index 2.
    					pushMessage.data.__selected = StringHelper.isNotNullAndNone(lockedSid) ? (pushMessage.data.ph_sid.equals(lockedSid)) : (i + 1) == size;
						String dataJsonStr = gson.toJson(pushMessage);
						pref.edit().putString(ph_sid, dataJsonStr).commit();
        			}
    			}
    			
    			// Only an unlock can delete entries, so the notification is reposted only then,
    			// and only when the number of stored entries changed.
    			if(!isLocked) {
        			// 通知発行
        			ArrayList<PushMessage> beforeDataList = dataList;
        			ArrayList<PushMessage> afterDataList = getGroupCallList(context);
        			if(afterDataList != null) {
        				if(beforeDataList.size() != afterDataList.size()) {
                			NotificationsManager.showPushNotification(context, afterDataList, false);
        				}
        			}
    			}
    		}
    		
    		// mIsLocked is written last, so the branch choice above still sees the state from
    		// before this call.
    		mIsLocked = isLocked;
    	} catch (Exception e) {
    		logger.logException(e); 
    	}
    	
    	logger.logTrace("[PUSH] lockGroupCall() End."); 
    }

	/**
	 * Pushデータ受信時の処理
	 */
	public static synchronized void receivePushGroupCall(Context context, PushMessage pushMessage, String jsonStr) {
		// Handles one push: an "incoming" message inside its time window, or an "end" message. An
		// expired "incoming" message falls through to the unknown branch and returns without any
		// notification.
		try {
			logger.logTrace("[PUSH] receivePushGroupCall() Start.");

			logger.logTrace("[PUSH] type[" + pushMessage.type + "]");
			logger.logTrace("[PUSH] subtype[" + pushMessage.data.subtype + "]");

			// 着信かつサーバリクエスト時刻が有効な場合のみ登録する
			if ("incoming".equals(pushMessage.data.subtype) && isValidServerRequestTime(pushMessage)) {
				// The timer and notification follow only a successful add, so a rejected or failed
				// message leaves no alarm behind.
				boolean ret = addGroupCall(context, pushMessage, jsonStr);
				
				if(ret) {
					startGroupCallTimer(context, pushMessage);
					NotificationsManager.showPushNotification(context, getGroupCallList(context), true);
				}
			} else if ("end".equals(pushMessage.data.subtype)) {
				// flag false means a locked entry is only marked ended and stays listed until the
				// lock is released.
				delGroupCall(context, pushMessage.data.ph_sid, false, false);
				stopGroupCallTimer(context, pushMessage.data.ph_sid);

				NotificationsManager.showPushNotification(context, getGroupCallList(context), false);
			} else {
				logger.logError("[PUSH] Unknown messages.");
				return;
			}

			// The main controller is told about the change only while the service is running.
			if(ApplicationHelper.isServiceRunning(context)) {
				MainController.notifyOnTelephoneState();
			}
			
		} catch (Exception e) {
			logger.logException(e); 
		}
		
		logger.logTrace("[PUSH] receivePushGroupCall() End."); 
	}

	/**
	 * グループコール着信音の設定
	 */
	public static synchronized void setGroupCallNotificationTone(Context context, String toneName) {
		try {
			logger.logTrace("[PUSH] setGroupCallNotificationTone() Start.");

			SharedPreferences pref = context.getSharedPreferences(GROUP_CALL_TONE_XML, Context.MODE_PRIVATE);
			// The name is stored without checking it. startTone opens it as
			// groupCallRingTone/<name>.wav, and a null or empty name falls back to the default
			// notification sound.
			pref.edit().putString(GROUP_CALL_TONE_KEY, toneName).commit();			
		} catch (Exception e) {
			logger.logException(e); 
		}
	}
	
	public static synchronized void setSecurityLevel(Context context, int securityLevel) {
		try {
			logger.logTrace("[PUSH] setSecurityLevel() Start.");

			SharedPreferences pref = context.getSharedPreferences(SECURITY_LEVEL_XML, Context.MODE_PRIVATE);
			pref.edit().putInt(SECURITY_LEVEL_KEY, securityLevel).commit();
			
			ArrayList<PushMessage> dataList = getGroupCallList(context);
			// The notification is reposted with the current list so that it reflects the new
			// security level.
			NotificationsManager.showPushNotification(context, dataList, false);
		} catch (Exception e) {
			logger.logException(e); 
		}
		
		logger.logTrace("[PUSH] setSecurityLevel() End.");
	}

	/**
	 * ソートモードの設定　※プリフェレンスに保存する
	 * 
	 * @param sMode ソートモード　0:新しい順　1:古い順
	 */
	public static synchronized void setSortMode(Context context, int sMode) {
		try {
			logger.logTrace("[PUSH] setSortMode() Start.");

			SharedPreferences pref = context.getSharedPreferences(PUSH_SAVE_XML, Context.MODE_PRIVATE);
			// Stored for the next lock. An active lock keeps the mLockedSortMode it captured when
			// it started.
			pref.edit().putInt(PUSH_SORT_MODE_KEY, sMode).commit();			
		} catch (Exception e) {
			logger.logException(e); 
		}

		logger.logTrace("[PUSH] setSortMode() End.");
	}
	
	/**
	 * グループコール用タイマーの開始
	 */
	private static synchronized void startGroupCallTimer(Context context, PushMessage pushMessage) {
		// Schedules a one-shot alarm 60 seconds from now whose broadcast targets this class with
		// the entry key as its Intent type. The request code is kept per key so that
		// stopGroupCallTimer can rebuild a matching PendingIntent and cancel it.
		logger.logTrace("[PUSH] startGroupCallTimer()");

		synchronized (GROUP_CALL_LOCK) {
			try {
				AlarmManager alarm = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
				
				Intent intent = new Intent(context, GroupCallManager.class);
				String ph_sid = "";
				if(!pushMessage.data.ph_sid.startsWith(KEY_INDEX)) {
					ph_sid = KEY_INDEX + pushMessage.data.ph_sid;
				} else {
					ph_sid = pushMessage.data.ph_sid;
				}
				
	  	        int code = getRequestCode();
		        // Intent matching includes the type, so each entry key produces its own
		        // PendingIntent, and onReceive reads the key back from getType.
		        intent.setType(ph_sid);
    			
		        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
		        // From Android 12 (API 31), a PendingIntent must state its mutability, so
		        // FLAG_MUTABLE is added there.
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
		            flag = flag | PendingIntent.FLAG_MUTABLE;
		        }
    			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, code, intent, flag);
    			
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				calendar.add(Calendar.SECOND, 60);
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				    // On API 31 and later the alarm is set only when exact alarms are allowed.
				    // Otherwise no alarm fires, but the code is still recorded below.
				    if (alarm.canScheduleExactAlarms()) {
			            AlarmManager.AlarmClockInfo ac = new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent);
			            alarm.setAlarmClock(ac, pendingIntent);
				    }
				} else {
		            AlarmManager.AlarmClockInfo ac = new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent);
		            alarm.setAlarmClock(ac, pendingIntent);
		        }
	
				// put replaces any earlier code for the same key. addGroupCall cancels the timer
				// of a replaced entry before this runs.
				groupCallTimerThreadMap.put(ph_sid, code);
			} catch (Exception e) {
				logger.logException(e); 
			}
		}
	}
	
	/**
	 * Plays the group-call tone once. It plays only when there are no call sessions and the app is
	 * in the background. It is not synchronized and shares the static tonePlayer with stopTone.
	 */
	public static void startTone(Context context) {
		iMeRuLogger logger = iMeRuLogger.getLogger("PUSH");
        try {
        	OrcaTelState[] stateList = MainController.getAllCallSessionStatic();
        	if(stateList != null && stateList.length > 0) {
        		logger.logTrace("[PUSH] play Not start. Call count(" + stateList.length + ")") ;
        		return;
        	}
        	
        	if(!MainController.isAppBackgroundStatic()) {
        		logger.logTrace("[PUSH] play Not start. App is Foreground.") ;
        		return;
        	}
        	
            logger.logTrace("[PUSH] play Start."); 

            // Releases any earlier player first, so at most one player is held.
            stopTone();
            
            tonePlayer = new MediaPlayer();
            
            String name = getGroupCallNotificationTone(context);
            if(!StringHelper.isNotNullAndNone(name)) {
                tonePlayer.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            } else {
                AssetManager csMgr = context.getAssets();
                // The path matches the folder listed by getGroupCallToneList, and the stored name
                // has had its extension stripped there.
                AssetFileDescriptor fd = csMgr.openFd("groupCallRingTone/" + name + ".wav");
                
                tonePlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                // setDataSource has already taken the descriptor's offset and length, so the asset
                // descriptor is closed straight away.
                fd.close();
            }
            
            // Uses the ring stream, so the ringer volume controls this tone.
            tonePlayer.setAudioStreamType(AudioManager.STREAM_RING);
            tonePlayer.prepare();
            tonePlayer.setLooping(false);
            tonePlayer.seekTo(0);
            tonePlayer.start();
            
            logger.logTrace("[PUSH] play End."); 
        } catch (Exception e) {
        	logger.logErrorWithCause("[PUSH]", e);
        }
	}
	
	/**
	 * Cancels the alarm of one entry if a request code is recorded for it; an unknown key does
	 * nothing. The rebuilt Intent has the same class, the same type and the same request code, so
	 * getBroadcast returns a PendingIntent that matches the scheduled one.
	 */
	public static synchronized void stopGroupCallTimer(Context context, String ph_sid) {
		synchronized (GROUP_CALL_LOCK) {
			try {
				if(!ph_sid.startsWith(KEY_INDEX)) {
					ph_sid = KEY_INDEX + ph_sid;
				}
				if(groupCallTimerThreadMap.containsKey(ph_sid)) {
					logger.logTrace("[PUSH] stopGroupCallTimer() ["+ph_sid+"]");
					int groupCallTimerThread = groupCallTimerThreadMap.get(ph_sid); 
					AlarmManager alarm = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
					
					Intent intent = new Intent(context, GroupCallManager.class);
	                intent.setType(ph_sid);
	                
	                int flag = PendingIntent.FLAG_UPDATE_CURRENT;
	                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
	                    flag = flag | PendingIntent.FLAG_MUTABLE;
	                }
	                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, groupCallTimerThread, intent, flag);
	                alarm.cancel(pendingIntent);
					// The mapping is removed after cancelling, so a second call for the same key
					// is a no-op.
					groupCallTimerThreadMap.remove(ph_sid);
				}
			} catch (Exception e) {
				logger.logException(e); 
			}
		}
	}
	
	/**
	 * Not synchronized; callers include startTone before it creates a new player.
	 */
	public static void stopTone() {
		iMeRuLogger logger = iMeRuLogger.getLogger("PUSH");
        try {
    		// A player that is still playing is stopped; any existing player is released here.
    		if(tonePlayer != null){
    			// 再生中なら停止
    			logger.logTrace("[PUSH] media stop"); 
    			if(tonePlayer.isPlaying()){
    				tonePlayer.stop();
    			}
    			tonePlayer.release();
    			// Clearing the field makes a repeated stopTone call do nothing.
    			tonePlayer = null;
    		}
	    } catch (Exception e) {
    		logger.logException(e); 
	    }
	}

	/* (非 Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs when a group-call alarm fires. The entry key was carried in the Intent type by
		// startGroupCallTimer.
		String ph_sid = intent.getType();
		// Broadcasts whose type lacks the KEY_INDEX prefix are ignored.
		if(ph_sid.startsWith(KEY_INDEX)) {
			try {
				logger.logTrace("[PUSH] onReceive alarm. ["+ph_sid+"]");
				// Locks the same monitor as the static synchronized methods, so alarm expiry does
				// not interleave with push handling.
				synchronized (GroupCallManager.class) {
					// The alarm has already fired, so its code is dropped without calling cancel.
					groupCallTimerThreadMap.remove(ph_sid);
					// flag false means an expired locked entry is marked ended rather than
					// removed, while an unlocked one is deleted.
					delGroupCall(context, ph_sid, false, false);
			
					// The notification is reposted from the list as it stands after the expiry.
					NotificationsManager.showPushNotification(context, getGroupCallList(context), false);

					if(ApplicationHelper.isServiceRunning(context)) {
						MainController.notifyOnTelephoneState();
					}
				}
				
			} catch (Exception e) {
    			logger.logException(e); 
			}
		}
	}
}
