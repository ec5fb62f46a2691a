/*
 * Holds one call-history entry. The constructor parameters mirror a CallLog record, and the
 * secondary constructor builds an entry by taking each CallLog value in turn, turning its two time
 * values into Date objects. The display and contact properties declared in the class body start as
 * null, and no constructor sets them, so callers must assign them after construction.
 */
package com.zenlabex.univerge3c.mclib.models.history

import com.zenlabex.univerge3c.mclib.api.models.data.CallLog
import com.zenlabex.univerge3c.mclib.api.models.data.CallOutcome
import com.zenlabex.univerge3c.mclib.api.models.data.CallParty
import com.zenlabex.univerge3c.mclib.api.models.data.CallReason
import com.zenlabex.univerge3c.mclib.api.models.data.RecordingInfo
import com.zenlabex.univerge3c.mclib.models.contacts.ContactType
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.viewmodel.utils.DateHelper
import java.util.Date

/**
 * Every parameter is nullable and defaults to null, so the primary constructor can also build an
 * empty entry. Only these parameters take part in the generated equals, hashCode, toString and
 * copy.
 */
data class CallHistory(
    var callid: Long? = null,
    var reason: CallReason? = null,
    var callLeg: Long? = null,
    var receiver: CallParty? = null,
    var outcomeText: String? = null,
    var authorizer: String? = null,
    var recordingInfo: RecordingInfo? = null,
    var intendedReceiver: CallParty? = null,
    var resource2: String? = null,
    var retrievedByParty: CallParty? = null,
    var startConnectTime: Date? = null,
    var originator: CallParty? = null,
    var PSTNService: String? = null,
    var resource1: String? = null,
    var durationSecs: Long? = null,
    var intendedReason: CallReason? = null,
    var time: Date? = null,
    var outcome: CallOutcome? = null,
    var account: String? = null

) {
    /**
     * Properties declared in the body are outside the data-class contract: two entries that differ
     * only here compare equal, and copy() resets them to null.
     */
    var userId: String? = null
    var orcaId: String? = null
    var type: String? = null
    var displayName: String? = null
    var displayTime: String? = null
    var durationDisplay: String? = null
    var contactType: ContactType? = null
    var number: String? = null
    var info: BaseInfo? = null
    var historyType: HistoryType? = null

    /**
     * Only time and startConnectTime go through DateHelper.formatDefaultToDate to become Date
     * values. Every other CallLog value is passed on unchanged, and none of the body properties
     * are filled.
     */
    constructor(callLog: CallLog) : this(
        callid = callLog.callid,
        reason = callLog.reason,
        callLeg = callLog.callLeg,
        receiver = callLog.receiver,
        outcomeText = callLog.outcomeText,
        authorizer = callLog.authorizer,
        recordingInfo = callLog.recordingInfo,
        intendedReceiver = callLog.intendedReceiver,
        resource2 = callLog.resource2,
        retrievedByParty = callLog.retrievedByParty,
        startConnectTime = DateHelper.formatDefaultToDate(callLog.startConnectTime),
        originator = callLog.originator,
        PSTNService = callLog.PSTNService,
        resource1 = callLog.resource1,
        durationSecs = callLog.durationSecs,
        intendedReason = callLog.intendedReason,
        time = DateHelper.formatDefaultToDate(callLog.time),
        outcome = callLog.outcome,
        account = callLog.account
    )

}
