/*
 * Wraps the IM history and multi-send history tables behind argument checks, then delegates to the
 * DBControll given at construction. The getters, removers and protect update check whichever of
 * these they take: a profile or entry id must be 1 or more, a number must be non-null and
 * non-empty, and a protect flag must be one of two allowed constants. The insert and result-update
 * methods skip these checks and instead pass fixed type, read, protect and send-state values that
 * each method chooses. Every method reads dbControl once into a local. After uninitialize clears
 * it, calls log an error and return null, false or 0 instead of throwing.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

public class ImManager {

	/**
	 * SACCESS is what both initialize and uninitialize return.
	 */
	public static final int SACCESS = 1;
	public static final int FAIL = 0;

	/** MainController */
	private MainController mainCtrl = null;
	/** Context */
	Context context = null;
	/** iMeruLogger */
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	/** DBControll */
	DBControll dbControl = null;

	/**
	 * Only stores the references; no database access happens here, so a null dbCtrl is accepted
	 * and each DB-backed call will later log an error and fall back.
	 */
	public ImManager(MainController _mainCtrl, Context _cnt,
			DBControll dbCtrl) {
		this.mainCtrl = _mainCtrl;
		this.context = _cnt;
		this.dbControl = dbCtrl;
	}

	/**
	 * Returns all IM history entries of the profile as DBControll gives them. A null return covers
	 * both a rejected profileId (0 or below) and a missing DBControll; only the log tells them
	 * apart.
	 */
	public ImHistory[] getImHistory(int profileId) {

		if (profileId <= 0) {
			logger.e("profileId error");
			return null;
		}

		ImHistory[] imHistory = null;
		// The field is read once, so the null check and the call below use the same reference even
		// if uninitialize clears the field in between.
		DBControll dbControll = this.dbControl;
		if (dbControll != null) {
			imHistory = dbControll.OrcaDBSelectAllIMHistory(profileId);
		} else {
			logger.e("DBControll is null error");
		}

		return imHistory;
	}

	/**
	 * Checks run in order, so profileId 0 with imHistoryId 5 logs only "profileId error"; both ids
	 * must be 1 or more before the single entry is looked up.
	 */
	public ImHistory getImHistoryId(int profileId, int imHistoryId) {

		if (profileId <= 0) {
			logger.e("profileId error");
			return null;
		} else if (imHistoryId <= 0) {
			logger.e("imHistoryId error");
			return null;

		}

		ImHistory imHistory = null;
		DBControll dbControll = this.dbControl;
		if (dbControll != null) {
			imHistory = dbControll.OrcaDBSelectIMHistoryByHistoryId(profileId, imHistoryId);
		} else {
			logger.e("DBControll is null error");
		}

		return imHistory;
	}

	/**
	 * Same guard as getImHistory; which entries count as waiting to send is left to DBControll.
	 */
	public ImHistory[] getImHistorySendWait(int profileId) {

		if (profileId <= 0) {
			logger.e("profileId error");
			return null;
		}

		ImHistory[] imHistory = null;
		DBControll dbControll = this.dbControl;
		if (dbControll != null) {
			imHistory = dbControll.OrcaDBSelectUpdateIMHistoryBySendWait(profileId);
		} else {
			logger.e("DBControll is null error");
		}

		return imHistory;
	}

	/**
	 * Returns summary rows from DBControll under the same profileId and DBControll guards as
	 * getImHistory.
	 */
	public ImHistorySummary[] getImHistorySummary(int profileId) {

		if (profileId <= 0) {
			logger.e("profileId error");
			return null;
		}

		ImHistorySummary[] imHistorySummary = null;
		DBControll dbControll = this.dbControl;
		if (dbControll != null) {
			imHistorySummary = dbControll.OrcaDBSelectSummaryIMHistory(profileId);
		} else {
			logger.e("DBControll is null error");
		}

		return imHistorySummary;
	}

	/**
	 * The number must be non-null and non-empty: with profileId 3, null logs "number is null
	 * error" and "" logs "number is zero error", and each returns null before any query.
	 */
	public ImHistory[] getImHistoryTel(int profileId, String number) {

		if (profileId <= 0) {
			logger.e("profileId error");
			return null;
		} else if (number == null) {
			logger.e("number is null error");
			return null;
		} else if (number.length() <= 0) {
			logger.e("number is zero error");
			return null;
		}

		ImHistory[] imHistory = null;
		DBControll dbControll = this.dbControl;
		if (dbControll != null) {
			imHistory = dbControll.OrcaDBSelectIMHistoryByNumber(profileId, number);
		} else {
			logger.e("DBControll is null error");
		}

		return imHistory;
	}

	/**
	 * Lists all multi-send entries of the profile; profileId 0 or below returns null.
	 */
	public ImMultiSendHistory[] getImMultiSendHistory(int profileId) {

		if (profileId <= 0) {
			logger.e("profileId error");
			return null;
		}

		ImMultiSendHistory[] AllImMultiSendHistory = null;
		DBControll dbControll = this.dbControl;
		if (dbControll != null) {
			AllImMultiSendHistory = dbControll.OrcaDBSelectAllIMMultiSendHistory(profileId);
		} else {
			logger.e("DBControll is null error");
		}

		return AllImMultiSendHistory;
	}

	/**
	 * Looks up one multi-send entry once both ids are 1 or more.
	 */
	public ImMultiSendHistory getImMultiSendHistoryId(int profileId,
			int multiSendId) {

		if (profileId <= 0) {
			logger.e("profileId error");
			return null;
		} else if (multiSendId <= 0) {
			logger.e("imHistoryId error");
			return null;

		}

		ImMultiSendHistory multiSendHis = null;
		DBControll dbControll = this.dbControl;
		if (dbControll != null) {
			multiSendHis = dbControll.OrcaDBSelectIMMultiSendHistoryByHistoryId(profileId, multiSendId);
		} else {
			logger.e("DBControll is null error");
		}
		return multiSendHis;
	}

	/**
	 * Applies the same number rules as getImHistoryTel to TelNo, then looks up multi-send entries
	 * by that number.
	 */
	public ImMultiSendHistory[] getImMultiSendHistoryTel(int profileId,
			String TelNo) {

		if (profileId <= 0) {
			logger.e("profileId error");
			return null;
		} else if (TelNo == null) {
			logger.e("number is null error");
			return null;
		} else if (TelNo.length() <= 0) {
			logger.e("number is zero error");
			return null;
		}

		ImMultiSendHistory[] imhistory = null;
		DBControll dbControll = this.dbControl;
		if (dbControll != null) {
			imhistory = dbControll
					.OrcaDBSelectIMMultiSendHistoryByNumber(profileId, TelNo);
		} else {
			logger.e("DBControll is null error");
		}

		return imhistory;
	}

	/**
	 * @return SACCESS
	 */
	public int initialize() {
		// Nothing is prepared here; the DBControll is already set by the constructor.
		return SACCESS;
	}

	/**
	 * Stores a received IM in the history.
	 */
	public ImHistory insertImHistoryRecv(int profileId, String number,
			String message) {
		DBControll dbControll = this.dbControl;
		ImHistory imHistory = null;
		if (dbControll != null) {

			// Received, sent and failed-send entries differ only in these values. The last
			// argument is 1 for a received IM, 2 for a sent one and 0 for a failed send. No
			// argument is checked here, unlike the getters.
			imHistory = dbControll.OrcaDBInsertIMHistory(profileId, number,
					MainControllerInfo.IM_TYPE_RECV, MainControllerInfo.MESSAGE_READ_OFF, message, MainControllerInfo.MESSAGE_PROTECT_OFF, "",
					0, MainControllerInfo.IM_SEND_OK);
		} else {
			logger.e("DBControll is null error");
		}
		return imHistory;

	}

	/**
	 * Updates a history entry after a successful resend.
	 */
	public ImHistory insertImHistoryResend(int profileId, String number,
			String message, String correlationId, int recvhistoryId) {
		DBControll dbControll = this.dbControl;
		ImHistory imHistory = null;
		if (dbControll != null) {
			// Updates the entry identified by recvhistoryId rather than inserting a new one,
			// setting its send state to IM_SEND_WAIT; insertImHistoryResendFail makes the same
			// call with IM_SEND_NG.
			imHistory = dbControll.OrcaDBResendUpdateIMHistory(profileId,
					number, message, correlationId, recvhistoryId, MainControllerInfo.IM_SEND_WAIT);
		} else {
			logger.e("DBControll is null error");
		}
		return imHistory;

	}

	/**
	 * Updates a history entry after a failed resend.
	 */
	public ImHistory insertImHistoryResendFail(int profileId, String number,
			String message, String correlationId, int recvhistoryId) {
		DBControll dbControll = this.dbControl;
		ImHistory imHistory = null;
		if (dbControll != null) {
			imHistory = dbControll.OrcaDBResendUpdateIMHistory(profileId,
					number, message, correlationId, recvhistoryId, MainControllerInfo.IM_SEND_NG);
		} else {
			logger.e("DBControll is null error");
		}
		return imHistory;

	}

	/**
	 * Stores a sent IM in the history.
	 */
	public ImHistory insertImHistorySend(int profileId, String number,
			String message, String correlationId, int synctemId) {
		DBControll dbControll = this.dbControl;
		ImHistory imHistory = null;
		if (dbControll != null) {
			// Sent entries start marked read and in IM_SEND_WAIT; the correlationId stored here is
			// the key updateImHistorySendResult takes to address an entry.
			imHistory = dbControll.OrcaDBInsertIMHistory(profileId, number,
					MainControllerInfo.IM_TYPE_SEND, MainControllerInfo.MESSAGE_READ_ON, message, MainControllerInfo.MESSAGE_PROTECT_OFF, correlationId,
					synctemId, MainControllerInfo.IM_SEND_WAIT);
		} else {
			logger.e("DBControll is null error");
		}
		return imHistory;

	}

	/**
	 * Stores an IM whose sending failed in the history.
	 */
	public ImHistory insertImHistorySendFail(int profileId, String number,
			String message, String correlationId, int synchedId) {
		DBControll dbControll = this.dbControl;
		ImHistory imHistory = null;
		if (dbControll != null) {
			// Identical to insertImHistorySend except that the entry is stored directly in
			// IM_SEND_NG.
			imHistory = dbControll.OrcaDBInsertIMHistory(profileId, number,
					MainControllerInfo.IM_TYPE_SEND, MainControllerInfo.MESSAGE_READ_ON, message, MainControllerInfo.MESSAGE_PROTECT_OFF, correlationId,
					synchedId, MainControllerInfo.IM_SEND_NG);
		} else {
			logger.e("DBControll is null error");
		}
		return imHistory;

	}

	/**
	 * @return id of the inserted multi-send history, or 0
	 */
	public int insertImMultiSendHistory(int profileId, String[] number,
			String message) {
		DBControll dbControll = this.dbControl;
		if (dbControll != null) {
			// The new row's id is returned; 0 comes back both when the insert yields null and when
			// DBControll is missing, so callers must treat 0 as failure.
			DBIMMultiSendHistoryInfo imMultiSendHis = dbControll
					.OrcaDBInsertIMMultiSendHistory(profileId, number, message);
			if (imMultiSendHis != null) {
				return imMultiSendHis.id;
			}
		} else {
			logger.e("DBControll is null error");
		}

		return 0;
	}

	/**
	 * Deletes the profile's IM history. protect must equal IM_PROTECT_MESSAGE_REMOVE_ON or
	 * IM_PROTECT_MESSAGE_REMOVE_OFF; any other value returns false without a database call. How
	 * protected entries are treated is decided by DBControll.
	 */
	public boolean removeImHistoryAll(int profileId, int protect) {

		if (profileId <= 0) {
			logger.e("profileId error");
			return false;
		} else if ((protect != MainControllerInfo.IM_PROTECT_MESSAGE_REMOVE_ON) && (protect != MainControllerInfo.IM_PROTECT_MESSAGE_REMOVE_OFF)) {
			logger.e("protect error");
			return false;
		}

		boolean result = false;
		DBControll dbControll = this.dbControl;
		if (dbControll != null) {
			result = dbControll.OrcaDBAllDeleteIMHistory(profileId, protect);
		} else {
			logger.e("DBControll is null error");
		}

		return result;
	}

	/**
	 * Deletes one entry. False means a rejected id, a missing DBControll or a false result from
	 * DBControll.
	 */
	public boolean removeImHistoryId(int profileId, int imHistoryId) {

		if (profileId <= 0) {
			logger.e("profileId error");
			return false;
		} else if (imHistoryId <= 0) {
			logger.e("imHistoryId error");
			return false;

		}

		boolean result = false;
		DBControll dbControll = this.dbControl;
		if (dbControll != null) {
			result = dbControll.OrcaDBDeleteIMHistory(profileId, imHistoryId);
		} else {
			logger.e("DBControll is null error");
		}

		return result;
	}

	/**
	 * Checks profileId first, then the number rules of getImHistoryTel, then the protect rule of
	 * removeImHistoryAll, stopping at the first failure.
	 */
	public boolean removeImHistoryTel(int profileId, String number, int protect) {

		if (profileId <= 0) {
			logger.e("profileId error");
			return false;
		} else if (number == null) {
			logger.e("number is null error");
			return false;
		} else if (number.length() <= 0) {
			logger.e("number is zero error");
			return false;
		} else if ((protect != MainControllerInfo.IM_PROTECT_MESSAGE_REMOVE_ON) && (protect != MainControllerInfo.IM_PROTECT_MESSAGE_REMOVE_OFF)) {
			logger.e("protect error");
			return false;
		}

		boolean result = false;
		DBControll dbControll = this.dbControl;
		if (dbControll != null) {
			result = dbControll.OrcaDBDeleteIMHistoryByNumber(profileId,
					number, protect);
		} else {
			logger.e("DBControll is null error");
		}

		return result;
	}

	/**
	 * Deletes every multi-send entry of the profile; only profileId is checked.
	 */
	public boolean removeImMultiSendHistoryAll(int profileId) {

		if (profileId <= 0) {
			logger.e("profileId error");
			return false;
		}

		boolean result = false;
		DBControll dbControll = this.dbControl;
		if (dbControll != null) {
			result = dbControll.OrcaDBAllDeleteIMMultiSendHistory(profileId);
		} else {
			logger.e("DBControll is null error");
		}

		return result;
	}

	/**
	 * Deletes one multi-send entry once both ids are 1 or more.
	 */
	public boolean removeImMultiSendHistoryId(int profileId, int multiSendId) {

		if (profileId <= 0) {
			logger.e("profileId error");
			return false;
		} else if (multiSendId <= 0) {
			logger.e("imHistoryId error");
			return false;

		}

		boolean result = false;
		DBControll dbControll = this.dbControl;
		if (dbControll != null) {
			result = dbControll.OrcaDBDeleteIMMultiSendHistory(profileId, multiSendId);
		} else {
			logger.e("DBControll is null error");
		}

		return result;
	}

	/**
	 * @return SACCESS
	 */
	public int uninitialize() {
		// Clearing the references makes every later DB-backed call log "DBControll is null error"
		// and return null, false or 0; nothing here closes the database.
		mainCtrl = null;
		context = null;
		dbControl = null;
		return SACCESS;
	}

	/**
	 * Updates the send result of a history entry.
	 */
	public ImHistory updateImHistorySendResult(int profileId,
			String correlationId, int result) {
		DBControll dbControll = this.dbControl;
		ImHistory imHistory = null;
		if (dbControll != null) {
			// Addresses the entry by correlationId, not by history id; profileId, correlationId
			// and result are passed on unchecked.
			imHistory = dbControll.OrcaDBResultUpdateIMHistory(profileId,
					correlationId, result);
		} else {
			logger.e("DBControll is null error");
		}
		return imHistory;

	}

	/**
	 * The protect value here must be MESSAGE_PROTECT_ON or MESSAGE_PROTECT_OFF, a different pair
	 * from the IM_PROTECT_MESSAGE_REMOVE constants the remove methods accept.
	 */
	public boolean updateImHistoryProtect(int profileId, int imHistoryId,
			int protect) {

		if (profileId <= 0) {
			logger.e("profileId error");
			return false;
		} else if (imHistoryId <= 0) {
			logger.e("imHistoryId error");
			return false;
		} else if ((protect != MainControllerInfo.MESSAGE_PROTECT_ON) && (protect != MainControllerInfo.MESSAGE_PROTECT_OFF)) {
			logger.e("protect error");
			return false;
		}

		boolean result = false;
		DBControll dbControll = this.dbControl;
		if (dbControll != null) {
			result = dbControll.OrcaDBProtectUpdateIMHistory(profileId,
					imHistoryId, protect);
		} else {
			logger.e("DBControll is null error");
		}

		return result;
	}

}
