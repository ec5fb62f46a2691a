/*
 * Lists the outcome codes a call-control request can report, each carried in JSON as the exact
 * string in its SerializedName. Gson reads and writes these constants through that annotation, and
 * the value property holds the same string for code that works outside Gson. If a response carries
 * a string that matches no SerializedName, Gson's enum adapter gives null rather than throwing, so
 * a field of this type can be null even when the JSON had a value.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * value always equals the constant name and its SerializedName here; keep all three the same when
 * adding a constant, because Gson goes by the annotation while other code may compare against
 * value.
 */
enum class CallControlResult(val value: String) {

    @SerializedName("AlreadyBeingSupervised")
    AlreadyBeingSupervised("AlreadyBeingSupervised"),

    @SerializedName("OperationNotAllowedForCallState")
    OperationNotAllowedForCallState("OperationNotAllowedForCallState"),

    @SerializedName("InvalidMeetingIdFormat")
    InvalidMeetingIdFormat("InvalidMeetingIdFormat"),

    @SerializedName("NoSuchTerminal")
    NoSuchTerminal("NoSuchTerminal"),

    @SerializedName("NotSupportedOnConfCalls")
    NotSupportedOnConfCalls("NotSupportedOnConfCalls"),

    @SerializedName("AddressStringTooLong")
    AddressStringTooLong("AddressStringTooLong"),

    @SerializedName("CallDidNotConnect")
    CallDidNotConnect("CallDidNotConnect"),

    @SerializedName("InvalidCallHandlingTimeout")
    InvalidCallHandlingTimeout("InvalidCallHandlingTimeout"),

    @SerializedName("UsernameTooLong")
    UsernameTooLong("UsernameTooLong"),

    @SerializedName("TerminalUnavailable")
    TerminalUnavailable("TerminalUnavailable"),

    @SerializedName("TerminalIsBusy")
    TerminalIsBusy("TerminalIsBusy"),

    @SerializedName("RecordingFailedAlreadyBeingRecorded")
    RecordingFailedAlreadyBeingRecorded("RecordingFailedAlreadyBeingRecorded"),

    @SerializedName("MailboxNotConfigured")
    MailboxNotConfigured("MailboxNotConfigured"),

    /**
     * Success is the only constant named as a positive outcome and the rest name specific
     * conditions, so a caller testing for success should compare with this one constant rather
     * than list the others.
     */
    @SerializedName("Success")
    Success("Success"),

    @SerializedName("SupervisionModeNotSupported")
    SupervisionModeNotSupported("SupervisionModeNotSupported"),

    @SerializedName("NoPermission")
    NoPermission("NoPermission"),

    @SerializedName("NumberTooLong")
    NumberTooLong("NumberTooLong"),

    @SerializedName("DigitStringTooLong")
    DigitStringTooLong("DigitStringTooLong"),

    @SerializedName("InvalidCallHandlingConfiguration")
    InvalidCallHandlingConfiguration("InvalidCallHandlingConfiguration"),

    @SerializedName("NoSuchCall")
    NoSuchCall("NoSuchCall"),

    @SerializedName("TerminalOutOfService")
    TerminalOutOfService("TerminalOutOfService"),

    @SerializedName("InvalidNumber")
    InvalidNumber("InvalidNumber"),

    @SerializedName("NotSupportedOnSIP")
    NotSupportedOnSIP("NotSupportedOnSIP"),

    @SerializedName("TerminalStringTooLong")
    TerminalStringTooLong("TerminalStringTooLong"),

    @SerializedName("UserHasNoTerminals")
    UserHasNoTerminals("UserHasNoTerminals"),

    @SerializedName("InvalidCallState")
    InvalidCallState("InvalidCallState"),

    @SerializedName("NoMatchingCodecForSupervision")
    NoMatchingCodecForSupervision("NoMatchingCodecForSupervision"),

    @SerializedName("CallerIdNotAllowed")
    CallerIdNotAllowed("CallerIdNotAllowed"),

    /**
     * RecordingStopped and RecordingStoppedLostRecorderConnection are separate constants with
     * separate JSON strings, so code matching on one does not match the other.
     */
    @SerializedName("RecordingStopped")
    RecordingStopped("RecordingStopped"),

    @SerializedName("RecordingStoppedLostRecorderConnection")
    RecordingStoppedLostRecorderConnection("RecordingStoppedLostRecorderConnection"),

    @SerializedName("NoSuchUser")
    NoSuchUser("NoSuchUser"),

    @SerializedName("InvalidCallHandlingAddress")
    InvalidCallHandlingAddress("InvalidCallHandlingAddress"),

    @SerializedName("InvalidPinFormat")
    InvalidPinFormat("InvalidPinFormat"),

    @SerializedName("TerminalHasClosed")
    TerminalHasClosed("TerminalHasClosed"),

    @SerializedName("RecordingFailedRecorderNotAvailable")
    RecordingFailedRecorderNotAvailable("RecordingFailedRecorderNotAvailable"),

    @SerializedName("PickupgroupTooLong")
    PickupgroupTooLong("PickupgroupTooLong"),

    @SerializedName("TimedOut")
    TimedOut("TimedOut"),

    @SerializedName("OtherFailure")
    OtherFailure("OtherFailure"),

    @SerializedName("SessionStringTooLong")
    SessionStringTooLong("SessionStringTooLong"),

    /**
     * The constants are not sorted; ordinals come from this declaration order, so moving a
     * constant changes its ordinal but not its JSON form.
     */
    @SerializedName("NoSupervisePrivilege")
    NoSupervisePrivilege("NoSupervisePrivilege")
}
