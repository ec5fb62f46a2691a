/*
 * Turns the combined server and device contacts into a flat, name-sorted list of dialable entries
 * for the dial pad. On construction it observes the combined contacts group from
 * ContactGroupsDataModel and then asks that model for a refresh. Each successful result is
 * expanded in place: every usable number of a server contact and every phone of a device contact
 * becomes its own DialPadContact, appended to the group's contactsInfo. The group is then posted
 * through groupObservable, and getGroup lets the screen ask for another refresh later.
 */
package com.zenlabex.univerge3c.mclib.ui.dialpad

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.AddressCategory
import com.zenlabex.univerge3c.mclib.data.datamodels.ContactGroupsDataModel
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseContactGroup
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.device.DeviceContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ExternalInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.models.dialpad.DialPadContact
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactsHelper

class DialPadViewModel : BaseViewModel() {
    /**
     * Kept private behind the read-only groupObservable so only this view model can post group
     * results.
     */
    private val mutableGroupObservable = MutableLiveData<Resource<BaseContactGroup>>()

    val groupObservable: LiveData<Resource<BaseContactGroup>> = mutableGroupObservable

    /**
     * The observer is registered before refreshCombinedContactsGroup is called at the end of this
     * block.
     */
    init {
        getContactGroupsModel().getCombinedContactsGroupObservable().observe(this) {
            // Only SUCCESS results are expanded; loading and error results reach the post at the
            // end of the observer unchanged.
            if (it.status == Resource.Status.SUCCESS) {
                // contactsInfo is only appended to here, never cleared, so each delivery adds to
                // whatever the group already holds. AddressInfo yields at most one entry, typed
                // None, whenever its number is non-null even if empty.
                it.data?.let { data ->
                    data.contactsInfoServer.forEach { baseInfo ->
                        when (baseInfo) {
                            is UserInfo -> {
                                // A non-empty preferred address wins the Office slot and
                                // officeNumber is ignored. Example: preferred "100" and office
                                // "200" give one Office entry "100"; preferred "" and office "200"
                                // give "200"; both empty give none.
                                when (baseInfo.preferredAddress.isNullOrEmpty()) {
                                    true ->
                                        if (!baseInfo.officeNumber.isNullOrEmpty()) {
                                            addContactToGroup(
                                                baseInfo,
                                                data,
                                                DialPadContact.NumberType.Office,
                                                baseInfo.officeNumber!!,
                                                R.drawable.image_user_no,
                                                baseInfo.imageUrl
                                            )
                                        }

                                    else -> addContactToGroup(
                                        baseInfo,
                                        data,
                                        DialPadContact.NumberType.Office,
                                        baseInfo.preferredAddress!!,
                                        R.drawable.image_user_no,
                                        baseInfo.imageUrl
                                    )
                                }

                                // Mobile and home each add a separate entry, so a user with all
                                // three numbers produces three rows sharing one identifier and
                                // name.
                                baseInfo.run {
                                    if (!mobileNumber.isNullOrEmpty())
                                        addContactToGroup(
                                            baseInfo,
                                            data,
                                            DialPadContact.NumberType.Mobile,
                                            mobileNumber!!,
                                            R.drawable.image_user_no,
                                            imageUrl
                                        )

                                    if (!homeNumber.isNullOrEmpty())
                                        addContactToGroup(
                                            baseInfo,
                                            data,
                                            DialPadContact.NumberType.Home,
                                            homeNumber!!,
                                            R.drawable.image_user_no,
                                            imageUrl
                                        )
                                }
                            }

                            is ContactInfo -> {
                                // No image URL is passed for these contacts, so their entries take
                                // the null default.
                                baseInfo.run {
                                    if (!officeNumber.isNullOrEmpty())
                                        addContactToGroup(
                                            baseInfo,
                                            data,
                                            DialPadContact.NumberType.Office,
                                            officeNumber!!,
                                            R.drawable.image_user_no
                                        )

                                    if (!mobileNumber.isNullOrEmpty())
                                        addContactToGroup(
                                            baseInfo,
                                            data,
                                            DialPadContact.NumberType.Mobile,
                                            mobileNumber!!,
                                            R.drawable.image_user_no
                                        )

                                    if (!homeNumber.isNullOrEmpty())
                                        addContactToGroup(
                                            baseInfo,
                                            data,
                                            DialPadContact.NumberType.Home,
                                            homeNumber!!,
                                            R.drawable.image_user_no
                                        )
                                }
                            }

                            is ExternalInfo -> {
                                // Each getter is called twice, once for the empty check and once
                                // for the value, so the non-null assertion relies on both calls
                                // agreeing.
                                baseInfo.run {
                                    if (!getOfficeNumber().isNullOrEmpty())
                                        addContactToGroup(
                                            baseInfo,
                                            data,
                                            DialPadContact.NumberType.Office,
                                            getOfficeNumber()!!,
                                            R.drawable.image_user_no
                                        )

                                    if (!getMobileNumber().isNullOrEmpty())
                                        addContactToGroup(
                                            baseInfo,
                                            data,
                                            DialPadContact.NumberType.Mobile,
                                            getMobileNumber()!!,
                                            R.drawable.image_user_no
                                        )

                                    if (!getHomeNumber().isNullOrEmpty())
                                        addContactToGroup(
                                            baseInfo,
                                            data,
                                            DialPadContact.NumberType.Home,
                                            getHomeNumber()!!,
                                            R.drawable.image_user_no
                                        )
                                }
                            }

                            is AddressInfo -> baseInfo.number?.let { number ->
                                addContactToGroup(
                                    baseInfo,
                                    data,
                                    DialPadContact.NumberType.None,
                                    number,
                                    if (baseInfo.addressCategory != AddressCategory.Personal)
                                        R.drawable.image_conference_bridge
                                    else R.drawable.image_address
                                )
                            }

                            else -> {}
                        }
                    }

                    // Every device entry is cast to DeviceContactInfo, so any other type here
                    // throws. Each phone becomes a Device entry carrying the phone object and
                    // photoUri, and these entries skip createDisplayName.
                    data.contactsInfoDevice.forEach { baseInfo ->
                        (baseInfo as DeviceContactInfo).run {
                            phoneNumber.forEach { phone ->
                                data.contactsInfo.add(
                                    DialPadContact(
                                        baseInfo.identifier,
                                        baseInfo.firstName,
                                        baseInfo.lastName,
                                        baseInfo.fullName,
                                        localPhoneNumber = phone,
                                        numberType = DialPadContact.NumberType.Device,
                                        numberValue = phone.number,
                                        iconId = R.drawable.image_user_no,
                                        photoUri = photoUri
                                    )
                                )
                            }
                        }
                    }

                    // sortBy is stable, so one contact's entries keep the order Office, Mobile,
                    // Home. Null names sort first, and ordering is case-sensitive: "Zed" comes
                    // before "bob".
                    data.contactsInfo.sortBy { baseContactInfo -> baseContactInfo.displayName }
                }
            }
            // Posted on every emission, whatever its status, with the group's data now holding the
            // expanded list when the result succeeded.
            mutableGroupObservable.postValue(it.copyForType(it.data))
        }

        getContactGroupsModel().refreshCombinedContactsGroup()
    }

    /**
     * Copies the identity and name fields of baseInfo into a new entry with the given number,
     * number type and icon, appending it to the group. imageUrl defaults to null, which is what
     * ContactInfo, ExternalInfo and AddressInfo entries get.
     */
    private fun addContactToGroup(
        baseInfo: BaseInfo,
        data: BaseContactGroup,
        numberType: DialPadContact.NumberType,
        numberValue: String,
        iconID: Int,
        imageUrl: String? = null
    ) {
        data.contactsInfo.add(
            DialPadContact(
                baseInfo.identifier,
                baseInfo.firstName,
                baseInfo.lastName,
                baseInfo.fullName,
                numberType = numberType,
                numberValue = numberValue,
                iconId = iconID,
                imageUrl = imageUrl
            )
        )

        // Must follow the add, since it works on the last element of contactsInfo, which is the
        // entry just appended.
        ContactsHelper.createDisplayName(data.contactsInfo.last())
    }

    /**
     * Fetched through getDataModel on each call instead of being kept in a field.
     */
    private fun getContactGroupsModel(): ContactGroupsDataModel =
        getDataModel(ContactGroupsDataModel::class.java)

    /**
     * Returns nothing; the refreshed group comes back through the observer registered in init and
     * then out through groupObservable.
     */
    fun getGroup() {
        getContactGroupsModel().refreshCombinedContactsGroup()
    }
}
