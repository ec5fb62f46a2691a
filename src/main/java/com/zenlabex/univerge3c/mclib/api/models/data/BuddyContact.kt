package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * A contact as exchanged in JSON. Every field is nullable and defaults to null, so a key missing
 * from the payload stays null; read null as "not sent", not as false or empty. Java serialization
 * fails at runtime unless the nested types are also Serializable. Equality and hashCode cover
 * every field, and all fields are mutable vars, so changing one after the object is stored in a
 * hash set or map breaks lookup.
 */
@Wrapper("BuddyContact")
data class BuddyContact(
    /**
     * Monitoring rights to the contact.
     */
    @SerializedName("monitoringRights")
    @Expose
    var monitoringRights: Boolean? = null,

    /**
     * Last name.
     */
    @SerializedName("lastName")
    @Expose
    var lastName: String? = null,

    /**
     * Indicates the external contact ID
     */
    @SerializedName("externalId")
    @Expose
    var externalId: ExternalContactId? = null,

    /**
     * Title to be appended to the person's name.
     */
    @SerializedName("title")
    @Expose
    var title: String? = null,

    /**
     * Indicates the list of the contact information.
     */
    @SerializedName("contactDetails")
    @Expose
    var contactDetails: ContactDetailList? = null,

    /**
     * Indicates the federated contact information.
     */
    @SerializedName("federatedContactDetails")
    @Expose
    var federatedContactDetails: FederatedContactDetails? = null,

    /**
     * First name.
     */
    @SerializedName("firstName")
    @Expose
    var firstName: String? = null,

    /**
     * Phonetic last name.
     */
    @SerializedName("phoneticLastName")
    @Expose
    var phoneticLastName: String? = null,

    /**
     * Indication whether the contact is editable.
     */
    @SerializedName("isEditable")
    @Expose
    var isEditable: Boolean? = null,

    /**
     * Contact's office location.
     */
    @SerializedName("officeLocation")
    @Expose
    var officeLocation: String? = null,

    /**
     * Preferred name.
     */
    @SerializedName("name")
    @Expose
    var name: String? = null,

    /**
     * Company name.
     */
    @SerializedName("company")
    @Expose
    var company: String? = null,

    /**
     * Contact's geographical location.
     */
    @SerializedName("location")
    @Expose
    var location: String? = null,

    /**
     * contact id
     */
    @SerializedName("id")
    @Expose
    var id: Long? = null,

    /**
     * Indicates the list of the physical address.
     */
    @SerializedName("physicalAddresses")
    @Expose
    var physicalAddresses: PhysicalAddressList? = null,

    /**
     * Contact's department in the company hierarchy.
     */
    @SerializedName("department")
    @Expose
    var department: String? = null,

    /**
     * Phonetic first name.
     */
    @SerializedName("phoneticFirstName")
    @Expose
    var phoneticFirstName: String? = null


) : Serializable
