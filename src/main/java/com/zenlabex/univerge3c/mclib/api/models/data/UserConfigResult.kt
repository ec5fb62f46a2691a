package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * UserConfigResult
 * <pre>
 * userConfigResult status is one of:
 * - Success                - USER operation successful
 * - UserNameTooLong        - USER name too long
 * - PasswordExpired        - User's password has expired
 * - InvalidTimezone        - timezone does not exist
 * - InvalidLanguage        - language name does not exist
 * - InvalidFQDN            - FQDN is syntactically invalid
 * - NoMeetingHostRights    - no meeting host rights
 * - NoSuchUser             - user does not exist
 * - NoSuchAddress          - address does not exist
 * - FQDNStringTooLong      - fqdn string too long
 * - DatabaseError          - database error
 * - ServiceUnavailable     - service unavailable
 * - OtherFailure           - unknown failure
 * - SessionStringTooLong   - session string too long
 * - MeetingTitleTooLong    - meeting title too long
 * - MaxMeetingSizeTooLarge - maximum meeting size too large
 * - NoPermission           - a general permission error
 * - UserNotUserCentric     - user not in user-centric mode
 * - InvalidCollabServerURL - collaboration server URL is invalid
 * - InvalidSharedSecretKey - shared secret key is invalid
 * - AccountLockedOut       - account locked out
 * - AccountDisabled        - user account has been disabled
 * - InvalidCredentials     - invalid user credentials
 * </pre>
 */
enum class UserConfigResult(val value: String) {
    @SerializedName("UserNameTooLong")
    UserNameTooLong("UserNameTooLong"),
    @SerializedName("PasswordExpired")
    PasswordExpired("PasswordExpired"),
    @SerializedName("UserNotUserCentric")
    UserNotUserCentric("UserNotUserCentric"),
    @SerializedName("MeetingTitleTooLong")
    MeetingTitleTooLong("MeetingTitleTooLong"),
    @SerializedName("MaxMeetingSizeTooLarge")
    MaxMeetingSizeTooLarge("MaxMeetingSizeTooLarge"),
    @SerializedName("NoSuchAddress")
    NoSuchAddress("NoSuchAddress"),
    @SerializedName("InvalidCredentials")
    InvalidCredentials("InvalidCredentials"),
    @SerializedName("NoSuchUser")
    NoSuchUser("NoSuchUser"),
    @SerializedName("AccountDisabled")
    AccountDisabled("AccountDisabled"),
    /**
     * Success is not the first constant, so test for it by equality. Comparing ordinals or
     * position in values() does not separate success from failure.
     */
    @SerializedName("Success")
    Success("Success"),
    @SerializedName("InvalidSharedSecretKey")
    InvalidSharedSecretKey("InvalidSharedSecretKey"),
    @SerializedName("NoMeetingHostRights")
    NoMeetingHostRights("NoMeetingHostRights"),
    @SerializedName("NoPermission")
    NoPermission("NoPermission"),
    @SerializedName("InvalidTimezone")
    InvalidTimezone("InvalidTimezone"),
    @SerializedName("AccountLockedOut")
    AccountLockedOut("AccountLockedOut"),
    @SerializedName("DatabaseError")
    DatabaseError("DatabaseError"),
    @SerializedName("FQDNStringTooLong")
    FQDNStringTooLong("FQDNStringTooLong"),
    @SerializedName("OtherFailure")
    OtherFailure("OtherFailure"),
    @SerializedName("SessionStringTooLong")
    SessionStringTooLong("SessionStringTooLong"),
    @SerializedName("InvalidLanguage")
    InvalidLanguage("InvalidLanguage"),
    @SerializedName("ServiceUnavailable")
    ServiceUnavailable("ServiceUnavailable"),
    @SerializedName("InvalidFQDN")
    InvalidFQDN("InvalidFQDN"),
    /**
     * Add any new status with its annotation and value set to the same wire string as the others.
     */
    @SerializedName("InvalidCollabServerURL")
    InvalidCollabServerURL("InvalidCollabServerURL")
}
