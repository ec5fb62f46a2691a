package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * Search scope
 *  - All : All
 *  - SystemAddress : SMP/broadcast group
 *  - SystemUser : broadcast group user
 *  - PersonalContact : Personal address book
 *  - System3C : System information
 *  - SystemUserAndAddress : broadcast group user + group + broadcast group
 *  - Buddy : Visibility
 *  - Contact : Personal address book
 */
enum class SearchScope(private val value: String) {
    /**
     * Gson reads and writes the SerializedName text, so renaming a constant keeps the JSON, but
     * editing this text changes it.
     */
    @SerializedName("All")
    All("All"),
    @SerializedName("SystemAddress")
    SystemAddress("SystemAddress"),
    @SerializedName("CorporateDirectory")
    CorporateDirectory("CorporateDirectory"),
    @SerializedName("SystemUser")
    SystemUser("SystemUser"),
    @SerializedName("PersonalContact")
    PersonalContact("PersonalContact"),
    @SerializedName("System3C")
    System3C("System3C"),
    @SerializedName("SystemUserAndAddress")
    SystemUserAndAddress("SystemUserAndAddress"),
    @SerializedName("Buddy")
    Buddy("Buddy"),
    @SerializedName("Contact")
    Contact("Contact");

    /**
     * Equals each SerializedName, so callers can send it as the wire value.
     */
    fun getValue(): String = value
}
