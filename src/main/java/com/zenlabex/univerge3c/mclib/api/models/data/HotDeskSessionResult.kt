/*
 * Enumerates the results a hot-desk session request can report: Success, or a reason the request
 * failed. Gson matches each JSON string to a constant through its @SerializedName. A string that
 * matches no constant deserializes to null instead of throwing, so callers must handle a null
 * result. The value property holds the same string for code that works without Gson.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * In every constant, the serialized name, the value argument and the constant name are identical,
 * so keep all three in step when adding or renaming one.
 */
enum class HotDeskSessionResult(val value: String) {
    @SerializedName("AddressIsNotPrimary")
    AddressIsNotPrimary("AddressIsNotPrimary"),

    @SerializedName("AddressIsNotPreferred")
    AddressIsNotPreferred("AddressIsNotPreferred"),

    @SerializedName("UserNotLicensed")
    UserNotLicensed("UserNotLicensed"),

    @SerializedName("PreferredAddressLineNotFound")
    PreferredAddressLineNotFound("PreferredAddressLineNotFound"),

    @SerializedName("StationNotHotDeskable")
    StationNotHotDeskable("StationNotHotDeskable"),

    @SerializedName("AddressNotFound")
    AddressNotFound("AddressNotFound"),

    /**
     * Success is the only constant here that does not describe a failure.
     */
    @SerializedName("Success")
    Success("Success"),

    @SerializedName("UserAddressDoesNotExist")
    UserAddressDoesNotExist("UserAddressDoesNotExist"),

    @SerializedName("AddressLineNotFound")
    AddressLineNotFound("AddressLineNotFound"),

    @SerializedName("AddressValueTooLong")
    AddressValueTooLong("AddressValueTooLong"),

    @SerializedName("MacaddressTooLong")
    MacaddressTooLong("MacaddressTooLong"),

    @SerializedName("PhoneNotFound")
    PhoneNotFound("PhoneNotFound"),

    @SerializedName("PrimAddressTypeTooLong")
    PrimAddressTypeTooLong("PrimAddressTypeTooLong"),

    @SerializedName("OtherFailure")
    OtherFailure("OtherFailure"),

    @SerializedName("SessionStringTooLong")
    SessionStringTooLong("SessionStringTooLong"),

    @SerializedName("HotDeskSessionNotFound")
    HotDeskSessionNotFound("HotDeskSessionNotFound"),

    @SerializedName("PasswordTooLong")
    PasswordTooLong("PasswordTooLong"),

    @SerializedName("AddressIsInCall")
    AddressIsInCall("AddressIsInCall"),

    @SerializedName("IncorrectPassword")
    IncorrectPassword("IncorrectPassword"),

    @SerializedName("PrimAddressValueTooLong")
    PrimAddressValueTooLong("PrimAddressValueTooLong"),

    @SerializedName("AddressTypeTooLong")
    AddressTypeTooLong("AddressTypeTooLong");
}
