/*
 * Backs the contact add and edit screens: it cleans and validates a ContactInfo, sends valid
 * contacts to ExternalContactDataModel, and republishes the federated systems list and contact
 * results as LiveData. addContact and editContact first prune empty fields, then isValid checks
 * the fields in order and posts the first failure as an error Resource. Validation errors and
 * data-model statuses share mutableContactStatusObservable. Data-model statuses reach it only
 * after onInit has registered its observer, which also refreshes the saved contact and all groups
 * on success.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.ContactDetail
import com.zenlabex.univerge3c.mclib.api.models.data.ContactEntryCategory
import com.zenlabex.univerge3c.mclib.api.models.data.ContactEntryType
import com.zenlabex.univerge3c.mclib.api.models.data.PhysicalAddress
import com.zenlabex.univerge3c.mclib.data.datamodels.ApiDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.ContactGroupsDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.ContactInfoDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.ExternalContactDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.FederatedSystemDataModel
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseContactGroup
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.federation.FederatedSystemInfo
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactsHelper
import java.util.regex.Pattern

class ExternalContactViewModel : BaseViewModel() {

    val federatedSystemsObservable: LiveData<List<FederatedSystemInfo>>
        get() { return mutableFederatedSystemsObservable }
    private val mutableFederatedSystemsObservable = MutableLiveData<List<FederatedSystemInfo>>()

    /**
     * Carries two kinds of value: validation errors (message, null data) and data-model statuses
     * re-typed to carry the generated contact ID.
     */
    val contactStatusObservable: LiveData<Resource<String>>
        get() { return mutableContactStatusObservable }
    private val mutableContactStatusObservable =
        MutableLiveData<Resource<String>>()

    override fun onInit()
    {
        getFederatedDataModel().getFederatedSystemsObservable(true, false).observe(this) { systems ->
            // Set any empty titles
            systems.forEach {
                // Fills in the title only when it is missing and a resource ID exists, mutating
                // the shared system objects in place.
                if (it.title.isNullOrEmpty() && it.titleResID != 0) {
                    it.title = resourceProvider.getString(it.titleResID)
                }
            }

            // postValue may be called from any thread; observers receive the value on the main
            // thread.
            mutableFederatedSystemsObservable.postValue(systems)
        }

        getExternalContactDataModel().contactStatusObservable.observe(this) { status ->
            if (status.status == Resource.Status.SUCCESS && status.data is ContactInfo) {
                // User is either updating or has added a new contact, refresh just this contact and all groups.
                val info = status.data as ContactInfo
                // The non-null assertion throws if a successful result has no identifier.
                getContactInfoDataModel().getContactInfoForID(info.identifier!!)
                getContactGroupsModel().getGroups(false)
            }

            // Falls back to "NoData" when there is no data or when generatedID is null.
            var contactID: String
            if (status.data != null) {
                contactID = status.data!!.generatedID ?: "NoData"
            }
            else
            {
                contactID = "NoData"
            }
            mutableContactStatusObservable.postValue(status.copyForType(contactID))
        }
    }

    /**
     * Mutates info in place before validation, so the pruned state is what gets validated and
     * saved.
     */
    private fun cleanContactOfInvalidData(info: ContactInfo) {
        //if telephone type is empty then we must remove work phone type
        var telephoneItem =  info.contactDetails?.detail?.firstOrNull {
            it.contactCategory == ContactEntryCategory.Office && it.contactType == ContactEntryType.Telephone
        }

        if (info.officeNumber == null && telephoneItem != null) {//if Telephone type is null then we must remove work phone type
            // Works on a copy and assigns it back; if contactDetails is null the assignment does
            // nothing.
            val contactDetails = ArrayList(info.contactDetails?.detail ?: ArrayList<ContactDetail>())
            contactDetails.remove(telephoneItem)
            info.contactDetails?.detail = contactDetails
        }

        var officeAddress = info.officeAddress
        if (officeAddress != null) {
            officeAddress.apply {
                //if all items in address are empty then delete this address
                if (city.isNullOrEmpty() && country.isNullOrEmpty() && state.isNullOrEmpty() && street.isNullOrEmpty() && zipcode.isNullOrEmpty()) {
                    val physicalAddresses = ArrayList(info.physicalAddresses?.address ?: ArrayList<PhysicalAddress>())
                    physicalAddresses.remove(officeAddress)
                    // An address list that would become empty is replaced by null rather than an
                    // empty list.
                    if(physicalAddresses.count() > 0)
                    {
                        info.physicalAddresses?.address = physicalAddresses
                    }
                    else
                    {
                        info.physicalAddresses = null
                    }
                }
            }
        }


        val address = info.imAddressID
        // Without an IM address ID, the federated details and imAddress are cleared together.
        if (address.isNullOrEmpty()) {
            info.federatedContactDetails = null
            info.imAddress = null
        }
    }

    private fun formatPhoneNumber(phoneNumber: String): String {
        // Keeps only digits, '*' and '#'. For example, "+1 (555) 123-4567" becomes "15551234567",
        // which is 11 characters.
        return phoneNumber.replace("[^0-9*#]".toRegex(), "")
    }
    private fun getApiDataModel(): ApiDataModel = getDataModel(ApiDataModel::class.java)
    /**
     * Compiled on every call, so isNumberValid may build up to three patterns per number.
     */
    private fun getCanonicalNumberPattern(): Pattern {
        return Pattern.compile(
            "^(?:\\+[\\s-.]*(?=(?:\\d{1,3}))(?:\\d{1,3})|[\\s]\\d{1,3})?[\\s-.]*(?:[(][\\s]*\\d{1,6}[\\s]*[)])[\\s-.]*(?:\\d{1,6}[\\s-.]*)*(?:(?::|x)[\\s]*(?=(?:\\d{1,4}))\\d{1,4}[\\s]*)?(?<![-.])\$",
            2
        )
    }
    private fun getContactGroupsModel(): ContactGroupsDataModel = getDataModel(ContactGroupsDataModel::class.java)
    private fun getContactInfoDataModel(): ContactInfoDataModel = getDataModel(ContactInfoDataModel::class.java)
    private fun getE164Pattern(): Pattern {
        // Requires a leading '+', then digit groups separated by spaces, dashes or dots; the
        // lookbehind rejects a trailing '-' or '.'.
        return Pattern.compile("^\\+[\\s]*(?:[\\d]{1,15}[\\s-.]*)+(?<![-.])\$", Pattern.CASE_INSENSITIVE)
    }
    private fun getExternalContactDataModel(): ExternalContactDataModel = getDataModel(ExternalContactDataModel::class.java)
    private fun getFederatedDataModel(): FederatedSystemDataModel = getDataModel(FederatedSystemDataModel::class.java)
    private fun getLooseEmailPattern(): Pattern {
        return Pattern.compile("[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.+[a-z]+", Pattern.CASE_INSENSITIVE)
    }
    private fun getTielinePattern(): Pattern {
        // Bare digits only, 2 to 15 of them, so "1234" passes and "12 34" fails.
        return Pattern.compile("^[\\d]{2,15}\$", Pattern.CASE_INSENSITIVE)
    }
    private fun isEmailValid(email: String): Boolean {
        return email.isNotEmpty() && getLooseEmailPattern().matcher(email).matches()
    }
    /**
     * A number is accepted if any one of the three formats matches the raw, unstripped input.
     */
    private fun isNumberValid(phoneNumber: String): Boolean {
        return phoneNumber.isNotEmpty()
                && (getCanonicalNumberPattern().matcher(phoneNumber).matches()
                || getE164Pattern().matcher(phoneNumber).matches()
                || getTielinePattern().matcher(phoneNumber).matches())
    }
    /**
     * Checks run in order and stop at the first failure, which posts exactly one error. The
     * duplicate checks run only when justFields is false.
     */
    private fun isValid(contactInfo: ContactInfo, justFields: Boolean = true): Boolean {
        if (contactInfo.firstName.isNullOrEmpty()) {
            mutableContactStatusObservable.postValue(Resource.error(
                resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_NO_FIRST_LAST_NAME),
                null
            ))
            return false
        }
        // A missing last name posts the same message as a missing first name.
        if (contactInfo.lastName.isNullOrEmpty()) {
            mutableContactStatusObservable.postValue(Resource.error(
                resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_NO_FIRST_LAST_NAME),
                null
            ))
            return false
        }
        // Short-circuiting means that only the first bad email is reported; verifyEmail posts its
        // own error.
        if (!verifyEmail(contactInfo.email)
            || !verifyEmail(contactInfo.email2)
            || !verifyEmail(contactInfo.email3)) {
            return false
        }
        if (!verifyNumber(contactInfo.officeNumber)
            || !verifyNumber(contactInfo.mobileNumber)
            || !verifyNumber(contactInfo.homeNumber)) {
            return false
        }

        if (!justFields) {
            if (contactInfo.isFederated) {// For Federated
                // Make sure the federated contact is not added twice
                val federatedImID = contactInfo.imAddress
                // A federated contact counts as a duplicate when its imAddress is already stored
                // locally.
                val federatedContactInLocal = getContactInfoDataModel().isFederatedContactAdded(federatedImID)
                if (federatedContactInLocal) {
                    // Builds the display name on contactInfo as a side effect before the error is
                    // posted.
                    ContactsHelper.createDisplayName(contactInfo)
                    mutableContactStatusObservable.postValue(Resource.error(
                        "${String.format(resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_CONTACT_NAME_DUPLICATE), contactInfo.imAddress)}",
                        null
                    ))
                    return false
                }
            } else {// For Local
                // Make sure no double add any contact to any local group
                val groupID = getContactInfoDataModel().getAvailableGroupsIdForLocalContact(contactInfo)
                contactInfo.groups.forEach {
                    if (groupID.contains(it)) {
                       ContactsHelper.createDisplayName(contactInfo)
                        mutableContactStatusObservable.postValue(Resource.error(
                            "${String.format(resourceProvider.getString(R.string.ALERT_CONTACTLISTMANAGEMENT_CONTACT_NAME_DUPLICATE), contactInfo.displayName)}",
                            null
                        ))
                        // Because forEach is inline, this return leaves isValid itself, not just
                        // the lambda.
                        return false
                    }
                }
            }
        }
        return true
    }

    private fun verifyEmail(email: String?): Boolean {
        // A null or empty email passes, so the optional fields may stay blank.
        if (!email.isNullOrEmpty() && !isEmailValid(email)) {
            mutableContactStatusObservable.postValue(Resource.error(
                resourceProvider.getString(R.string.CONTACTLISTMANAGEMENT_EMAIL_FORMAT),
                null
            ))
            return false
        }
        return true
    }


    /**
     * Null or empty numbers pass. Otherwise the stripped length is checked first: "1" gives the
     * minimum-digits error, and 16 digits give the maximum error. Only lengths 2 to 15 reach the
     * format patterns.
     */
    private fun verifyNumber(number: String?): Boolean {
        if (!number.isNullOrEmpty()) {
            // The digit count is checked before the number format
            val errorStringID: Int
            if (formatPhoneNumber(number).length < 2) {
                errorStringID = R.string.CONTACTLISTMANAGEMENT_NUMBER_MIN_DIGITS
            } else if (formatPhoneNumber(number).length > 15) {
                errorStringID = R.string.CONTACTLISTMANAGEMENT_NUMBER_MAX_DIGITS
            } else {
                if (isNumberValid(number)) {
                    return true
                }
                errorStringID = R.string.CONTACTLISTMANAGEMENT_NUMBER_FORMAT
            }

            mutableContactStatusObservable.postValue(Resource.error(
                resourceProvider.getString(errorStringID),
                null
            ))
            return false
        }
        return true
    }

    /**
     * Only the field checks run here, because isValid keeps its default justFields of true. The
     * data model's result comes back through the observer set up in onInit.
     */
    fun addContact(info: ContactInfo, groupName: String) {
        cleanContactOfInvalidData(info)
        if (isValid(info)) {
            getExternalContactDataModel().addContact(info, groupName)
        }
    }

    fun editContact(info: ContactInfo) {
        cleanContactOfInvalidData(info)
        // Without an identifier, sameImAddress stays false, so the duplicate checks run.
        val identifier = info.identifier
        var sameImAddress = false
        if (identifier != null) {
            val existingInfo = getContactInfoDataModel().getCachedInfoForID(identifier)
            // Merges the cached contact's groups into the edited contact, so groups not shown on
            // the form are kept.
            info.groups.addAll(existingInfo?.groups ?: HashSet<String>())
            // When the IM address is unchanged, justFields is true and the duplicate checks are
            // skipped, so the contact is not flagged against its own saved copy.
            sameImAddress = info.imAddress == (existingInfo as? ContactInfo)?.imAddress
        }

        if (isValid(info, sameImAddress)) {
            getExternalContactDataModel().editContact(info)
        }
    }

    /**
     * Returns null for a null or empty domain or an unknown system. A found system gets the same
     * title fallback as in onInit, and both branches return it.
     */
    fun findFederatedSystem(domain: String?): FederatedSystemInfo? {
        if (domain.isNullOrEmpty()) {
            return null
        }
        val federatedDataModel = getFederatedDataModel()
        val system = federatedDataModel.findSystem(domain) ?: return null
        if (system.title.isNullOrEmpty() && system.titleResID != 0) {
            system.title = resourceProvider.getString(system.titleResID)
            return system
        }
        return system
    }
    /**
     * Pairs each group from getAddContactGroups, sorted by name, with a flag saying whether the
     * contact is already in it.
     */
    fun getAvailableGroupsForContact(info: ContactInfo): ArrayList<Pair<BaseContactGroup, Boolean>> {
        val list = ArrayList<Pair<BaseContactGroup, Boolean>>()
        val sortedGroups = getContactGroupsModel()
            .getAddContactGroups()
            .sortedBy{ it.name }

        val groupIds = HashSet<String?>()
        if (info.isFederated) {// For Federated
            // A federated contact that is already added anywhere is flagged in every group; one
            // not yet added is flagged in none.
            if (getContactInfoDataModel().isFederatedContactAdded(info.imAddress)) {
                sortedGroups.forEach {
                    groupIds.add(it.identifier)
                }
            }
        } else {// For Local
            groupIds.addAll(getContactInfoDataModel().getAvailableGroupsIdForLocalContact(info))
        }

        sortedGroups.forEach {
            list.add(it to groupIds.contains(it.identifier))
        }
        return list
    }

    fun getContactInfo(identifier: String) { getContactInfoDataModel().getContactInfoForID(identifier) }
    /**
     * Each call creates a new LiveData and adds another observer on the data model's observable,
     * tied to this view model's lifecycle.
     */
    fun getContactInfoObservable(identifier: String): LiveData<Resource<BaseInfo>> {
        val observable = MutableLiveData<Resource<BaseInfo>>()
        getContactInfoDataModel().getContactInfoObservable(identifier).observe(this) { status ->
            observable.postValue(status)
        }
        return observable
    }
    /**
     * Uses the same flags as the observable that onInit subscribes to.
     */
    fun getFederatedSystems() { getFederatedDataModel().getFederatedSystems(true, false) }
    fun getLocalFederatedSystem(): FederatedSystemInfo {
        val federatedDataModel = getFederatedDataModel()
        return federatedDataModel.getLocalSystem()
    }
    fun supportsDepartment(): Boolean { return getApiDataModel().supportsDepartment() }
    fun supportsFederation(): Boolean {
        // Federation also needs hasFederatedSystems on the federated data model, not just API
        // support.
        return getApiDataModel().supportsFederation() && getFederatedDataModel().hasFederatedSystems()
    }
    fun supportsOfficeLocation(): Boolean { return getApiDataModel().supportsOfficeLocation() }

}
