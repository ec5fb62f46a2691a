/*
 * Keeps call history entries in a map keyed by call id, filled from a local SQLite table and from
 * pending entries handed over by the softphone, and also holds a voice mail count. getCallHistory
 * loads the stored rows into the map only when the map is empty. It then converts each pending
 * softphone entry, caches it, inserts it as a row and tracks the newest as latestCall. Only after
 * that does it remove those entries from the softphone. The nested helper owns the table, and the
 * voice mail object is shared by getVoiceMail, getVoiceMailCached and setVoiceMailCount.
 */
package com.zenlabex.univerge3c.mclib.dialermode.data.repository

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo
import com.zenlabex.univerge3c.OrcaSoftPhone
import com.zenlabex.univerge3c.mclib.api.models.data.CallReason
import com.zenlabex.univerge3c.mclib.api.models.data.VoiceMailCount
import com.zenlabex.univerge3c.mclib.app.MCApplication
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.repository.DeviceContactsRepository
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.models.contacts.ContactType
import com.zenlabex.univerge3c.mclib.models.history.CallHistory
import com.zenlabex.univerge3c.mclib.models.history.HistoryType

import io.reactivex.Flowable

import java.util.Date

class DMCallHistoryRepository(
    repositoryProvider: RepositoryProvider
) : BaseRepository(repositoryProvider) {

    /**
     * Keyed by orcaId, so a stored row and a softphone entry with the same id collapse into one
     * entry, the later write winning; the map gives no time order.
     */
    private val historyCallLogs = HashMap<String, CallHistory>()

    /**
     * Cached recent call
     */
    var latestCall: CallHistory? = null
        /**
         * Set only from softphone entries inside getCallHistory, never from rows loaded from the
         * table.
         */
        private set

    private var dbHandler:DMHistoryDBHandler

    init {
        dbHandler = DMHistoryDBHandler(MCApplication.application.applicationContext)
    }

    private fun getContactInfoRepository(): DeviceContactsRepository {
        return getRepository(DeviceContactsRepository::class.java)
    }

    /**
     * The seed list is ignored; all work runs inside map when a subscriber subscribes, on that
     * subscriber's scheduler.
     */
    fun getCallHistory(): Flowable<ArrayList<CallHistory>> {
        return Flowable.just(ArrayList<CallHistory>())
            .map {

                // The table is read only while the cache is empty, in practice the first call
                // after start, so later calls add only softphone entries.
                if(historyCallLogs.isEmpty()) {
                    dbHandler.getHistory().apply {
                        this.forEach { history ->
                            history.number?.let {
                                history.info = getContactInfoRepository().getContactByNumber(it)
                            }
                            historyCallLogs[history.orcaId!!] = history
                        }
                    }
                }

                val list =  OrcaSoftPhone.getInstance().callHistory
                for(i in list) {
                    val histroy  = CallHistory().apply {
                        orcaId = i.kp_id
                        contactType = ContactType.ADDRESS
                        type = NumberType.EXT.value
                        number = i.number
                        displayName = i.displayName
                        reason = CallReason.Direct
                        time = i.date
                        durationSecs = i.callTimers

                        // Anything not outgoing counts as incoming and becomes MISSED when the
                        // answer flag is not OK, e.g. an incoming entry with an unanswered flag
                        // ends up MISSED.
                        if(i.type == MainControllerInfo.CALL_HISTORY_TYPE_OUTGOINGCALL) {
                            historyType = HistoryType.OUTGOING
                        } else {
                            historyType = HistoryType.INCOMING
                            if(i.answer != MainControllerInfo.CALL_HISTORY_ANSWER_OK) {
                                historyType = HistoryType.MISSED
                            }
                        }
                        info = getContactInfoRepository().getContactByNumber(i.number)
                    }
                    historyCallLogs[histroy.orcaId!!] = histroy
                    //add in db
                    dbHandler.addHistory(histroy)
                    //set latest call
                    if (histroy.time != null && (latestCall?.time == null || histroy.time!!.after(latestCall?.time))) {
                        latestCall = histroy
                    }
                }

                // Removed only after every pending entry has been cached and stored, so the next
                // call sees only newer entries. A call still under way is not listed yet and keeps
                // its entry until it ends.
                list.forEach { OrcaSoftPhone.getInstance().removeCallHistory(it.id) }
                // A copy of every cached entry, from the table and from this pass alike.
                ArrayList<CallHistory>(historyCallLogs.values)
            }
    }

    /**
     * Reads only the map, so it stays empty until getCallHistory has run.
     */
    fun getCallHistoryCachedLogs(): ArrayList<CallHistory> {
        return ArrayList(historyCallLogs.values)
    }

    fun getCallHistoryEntry(callId: String) : CallHistory? {
        return historyCallLogs[callId]
    }

    /**
     * Empties both the map and the table; latestCall keeps its value.
     */
    fun clearHistory() {
        historyCallLogs.clear()
        dbHandler.clearHistory()
    }

    class DMHistoryDBHandler(context: Context
    ) : SQLiteOpenHelper(context, DB_NAME, null, VERSION) {

        companion object {
            val DB_NAME = "history_db"
            val VERSION = 1
            const val TABLE_NAME = "history"
            const val COLUMN_CALL_ID = "call_id"
            const val COLUMN_NUMBER = "number"
            const val COLUMN_NAME = "name"
            const val COLUMN_TYPE = "type"
            const val COLUMN_DATE = "date"
            const val COLUMN_DURATION = "duration"
        }

        override fun onCreate(db: SQLiteDatabase?) {
            // _id is the only key, so call_id may repeat; date holds epoch milliseconds and
            // duration whole seconds.
            var query = "CREATE TABLE ${TABLE_NAME} (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "$COLUMN_CALL_ID TEXT,"+
                    "$COLUMN_NUMBER TEXT,"+
                    "$COLUMN_NAME TEXT,"+
                    "$COLUMN_TYPE TEXT,"+
                    "$COLUMN_DATE INTEGER, "+
                    "$COLUMN_DURATION INTEGER)"
            db?.execSQL(query)
        }

        /**
         * Any schema change drops all stored history rather than migrating it.
         */
        override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            db?.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
            onCreate(db)
        }

        /**
         * Null fields are stored as defaults: empty text, the OUTGOING value, and 0 for time and
         * duration.
         */
        fun addHistory(callHistory : CallHistory) {
            val db = this.writableDatabase

            val values = ContentValues().apply {
                put(COLUMN_CALL_ID, callHistory.orcaId ?: "")
                put(COLUMN_NUMBER, callHistory.number ?: "")
                put(COLUMN_NAME, callHistory.displayName ?: "")
                put(COLUMN_TYPE, callHistory.historyType?.value ?: HistoryType.OUTGOING.value)
                // A missing time is stored as 0 and reads back through getHistory as the epoch
                // start date.
                put(COLUMN_DATE, callHistory.time?.time ?: 0L)
                put(COLUMN_DURATION, callHistory.durationSecs ?: 0L)
            }

            db.insert(TABLE_NAME, null, values)
            db.close()
        }

        fun clearHistory() {
            val db = this.writableDatabase
            db.delete(
                TABLE_NAME,
                null,
                null
            )
            db.close()
        }

        /**
         * Returns every row in the order SQLite yields them, since the query sets no ordering.
         */
        fun getHistory() : ArrayList<CallHistory> {
            var items : ArrayList<CallHistory> = ArrayList()

            val db = this.readableDatabase
            val cursor = db.rawQuery("SELECT * FROM $TABLE_NAME", null)

            if(cursor.moveToFirst()) {
                do {
                    var call = CallHistory().apply {
                        orcaId = cursor.getString(cursor.getColumnIndex(DMHistoryDBHandler.COLUMN_CALL_ID))
                        contactType = ContactType.ADDRESS
                        type = NumberType.EXT.value
                        reason = CallReason.Direct
                        number = cursor.getString(cursor.getColumnIndex(DMHistoryDBHandler.COLUMN_NUMBER))
                        displayName = cursor.getString(cursor.getColumnIndex(DMHistoryDBHandler.COLUMN_NAME))
                        val hisTypeStr = cursor.getString(cursor.getColumnIndex(DMHistoryDBHandler.COLUMN_TYPE))

                        // A null or unknown type string falls back to OUTGOING, matching the
                        // default used by addHistory.
                        historyType =
                            when (hisTypeStr) {
                                HistoryType.INCOMING.value ->  HistoryType.INCOMING
                                HistoryType.MISSED.value ->  HistoryType.MISSED
                                else ->  HistoryType.OUTGOING
                            }
                        time = Date(cursor.getLong(cursor.getColumnIndex(DMHistoryDBHandler.COLUMN_DATE)))
                        durationSecs = cursor.getLong(cursor.getColumnIndex(DMHistoryDBHandler.COLUMN_DURATION))
                    }

                    items.add(call)

                } while (cursor.moveToNext())
            }

            cursor.close()
            return items
        }
    }

    /**
     * Replaced by each getVoiceMail run, so a reference taken earlier from getVoiceMailCached
     * keeps the old values.
     */
    private var voiceMailCount : VoiceMailCount = VoiceMailCount()
    fun getVoiceMail(): Flowable<VoiceMailCount> {
        // Builds a fresh count with read, unread and urgent at 0 and only the waiting flag taken
        // from the softphone.
        return Flowable.just(VoiceMailCount())
            .map {
                voiceMailCount = VoiceMailCount()
                voiceMailCount.readMessages = 0
                voiceMailCount.unreadMessages = 0
                voiceMailCount.urgentMessages = 0
                voiceMailCount.MWI = OrcaSoftPhone.getInstance().unreadVoicemails()
                voiceMailCount
            }
    }

    fun getVoiceMailCached() : VoiceMailCount {
        return voiceMailCount
    }

    /**
     * Updates the current object in place; null count becomes 0 and null flag false, and both are
     * lost on the next getVoiceMail run.
     */
    fun setVoiceMailCount(count: Long?,hasUnread: Boolean?) {
        voiceMailCount.unreadMessages = count ?:0
        voiceMailCount.MWI =  hasUnread ?: false
    }
}
