/*
 * Reads the device address book through a ContentResolver and keeps an in-memory cache of contacts
 * keyed by the provider's contact ID. A full load clears that cache and walks the Contacts table.
 * It attaches each contact's phone numbers, then publishes the cached values as the contact list
 * of one shared group object. Lookups by ID, by phone number and the count all read that cache or
 * that group, so they reflect only the latest load plus any later single-contact refresh. A
 * refresh re-queries one contact's name, organization, phones, emails and postal addresses, and
 * drops the contact from both cache and group if it has no phone numbers left. Deletion goes
 * straight to the provider and reports how many rows were removed.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.utils.CallHelper
import com.zenlabex.univerge3c.mclib.data.utils.NameHelper
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseContactGroup
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.device.DeviceContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.device.LocalMail
import com.zenlabex.univerge3c.mclib.models.contacts.device.LocalPhoneNumber
import com.zenlabex.univerge3c.mclib.models.contacts.groups.DeviceContactsGroup
import io.reactivex.Flowable

internal class DeviceContactsRepository(repositoryProvider: RepositoryProvider) :
    BaseRepository(repositoryProvider) {

    /**
     * The cache is keyed by the contact _ID string. A full load fills it, and a single-contact
     * refresh updates or prunes it. The ID lookup and the count read it.
     */
    private val deviceContactMap = HashMap<String, DeviceContactInfo>()
    /**
     * One group instance is reused for every load, so anyone holding it sees its contact list
     * replaced rather than getting a new group.
     */
    private val deviceContactGroup = DeviceContactsGroup()

    var areDeviceContactsEnabled = false

    /**
     * The cache is cleared and the top-level query runs as soon as this is called. The per-row
     * reading and the per-contact phone queries run only when the returned Flowable is subscribed.
     */
    fun getDeviceContactsGroup(withPhoneNumbersFilter: Boolean, contentResolver: ContentResolver): Flowable<BaseContactGroup> {
        deviceContactMap.clear()
        // With the filter on, the selection is just the HAS_PHONE_NUMBER column, so rows are kept
        // where that column is non-zero. The sort key is the phonetic name when one is set,
        // otherwise the display name, compared with the localized collation.
        val cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
            arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHONETIC_NAME, ContactsContract.Contacts.PHOTO_ID),
            if (withPhoneNumbersFilter) ContactsContract.Contacts.HAS_PHONE_NUMBER else null,
            null,
            " CASE WHEN " + ContactsContract.Contacts.PHONETIC_NAME + " IS NULL THEN "
                + ContactsContract.Contacts.DISPLAY_NAME + " ELSE " + ContactsContract.Contacts.PHONETIC_NAME + " END COLLATE LOCALIZED ASC")

        return Flowable.just(cursor).map {
            try {
                if (it.count > 0) {
                    while (it.moveToNext()) {
                        val id = it.getString(it.getColumnIndex(ContactsContract.Contacts._ID))
                        val contactsLookupKey = it.getString(it.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
                        val name = it.getString(it.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))

                        // TextUtils.isEmpty is true for both null and an empty string. Unnamed
                        // contacts therefore never enter the cache and can't be found by ID or by
                        // number.
                        if (TextUtils.isEmpty(name)) {
                            continue
                        }

                        val photoId = it.getInt(it.getColumnIndex(ContactsContract.Contacts.PHOTO_ID))

                        // Phone numbers come from a second query per contact, filtered by
                        // CONTACT_ID. A contact with no phone rows gets an empty list.
                        val phones: MutableList<LocalPhoneNumber> = ArrayList()
                        val phoneCursor = contentResolver
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.LABEL),
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(id), null)
                        if (phoneCursor != null) {
                            while (phoneCursor.moveToNext()) {
                                val columnIndexNumber = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                                val columnIndexType = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
                                val columnIndexLabel = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL)

                                val phone = phoneCursor.getString(columnIndexNumber)
                                val type = phoneCursor.getInt(columnIndexType)
                                val label = phoneCursor.getString(columnIndexLabel)
                                phones.add(LocalPhoneNumber(phone, type, label))
                            }
                            phoneCursor.close()
                        }

                        val contactInfo = DeviceContactInfo(null, null, name, null, id, contactsLookupKey, photoId)

                        // parseName returns a pair whose first and second parts become the first
                        // and last name. The unsplit display name is stored alongside them.
                        val results = NameHelper.parseName(name)
                        contactInfo.firstName = results.first
                        contactInfo.lastName = results.second
                        contactInfo.displayName = name
                        // The photo URI is built from the contact ID, not from PHOTO_ID: for ID 42
                        // it is the Contacts content URI with /42 appended.
                        contactInfo.photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id.toLong())
                        contactInfo.phoneNumber = ArrayList(phones)

                        // put replaces any earlier entry with the same ID, so each contact is held
                        // once.
                        deviceContactMap.put(id, contactInfo)
                    }
                }
            } catch (e: SecurityException) {
                // A SecurityException, which the provider raises when contacts permission is
                // missing, is only logged. The group is still emitted below with whatever rows
                // were read before it.
                e.printStackTrace()
            } finally {
                // The top-level cursor is closed on every path, including after an exception.
                it.close()
            }
            // A fresh copy of the cache values becomes the group's list, in the HashMap's
            // iteration order. Later changes to the map don't reach the group until the list is
            // reassigned.
            deviceContactGroup.contactsInfo = ArrayList(deviceContactMap.values)
            return@map deviceContactGroup
            }
    }

    /**
     * Runs no query and returns the shared group as the last completed load or refresh left it.
     */
    fun getDeviceContactsGroup(): BaseContactGroup {
        return deviceContactGroup
    }


    /**
     * Returns null when the ID was never loaded, had an empty name, or was dropped by a refresh
     * for having no phone numbers.
     */
    fun getContactByID(id: String): BaseInfo? {
        return deviceContactMap[id]
    }

    /**
     * Both the searched number and each stored number go through CallHelper.stripPhoneNumber
     * before comparing. The primary number is checked first, then every entry of allNumbers. The
     * first contact in the group's list order that matches is returned, and null means none did.
     */
    fun getContactByNumber(number: String): BaseInfo? {
        val strippedNumber = CallHelper.stripPhoneNumber(number)
        for (contact in deviceContactGroup.contactsInfo) {
            if (CallHelper.stripPhoneNumber(contact.number) == strippedNumber) {
                return contact
            } else {
                val numbers = contact.allNumbers.map { CallHelper.stripPhoneNumber(it) }
                if (numbers.contains(strippedNumber)) {
                    return contact
                }
            }
        }
        return null
    }

    /**
     * Lint's Recycle check is suppressed because each cursor below is closed by hand after
     * reading.
     */
    @SuppressLint("Recycle")
    fun getDeviceContactInfo(contactID: String, contentResolver: ContentResolver): Flowable<BaseInfo> {
        return Flowable.just(contactID).map {
            // An ID that is not in the cache gets a placeholder contact with "-1" IDs and a -1
            // photo ID instead of an error. No provider query runs in that case.
            if (deviceContactMap[contactID] == null)
                return@map DeviceContactInfo(null, null, null,
                    null, "-1", "-1", -1)

            val contact: DeviceContactInfo = deviceContactMap[contactID]!!

            // Only the first Data row is read for the display name. The photo URI is again derived
            // from the contact ID.
            val nameCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI,
                arrayOf(ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHONETIC_NAME, ContactsContract.Contacts.PHOTO_ID),
                ContactsContract.Data.CONTACT_ID + " = ?",
                arrayOf(contactID),
                null)

            if (nameCursor != null) {
                if (nameCursor.moveToFirst()) {
                    contact.fullName = nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                    contact.photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactID.toLong())
                }
                nameCursor.close()
            }

            // Matching on contact ID and MIME type limits the next query to organization rows. The
            // first such row supplies the company (DATA1), the department and the title.
            val selectionQuery = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?"

            val companyCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI,
                null,
                selectionQuery,
                arrayOf(contactID, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE), null)
            if (companyCursor != null) {
                if (companyCursor.moveToFirst()) {
                    val columnIndexCompany = companyCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA1)
                    val columnIndexDepartment = companyCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT)
                    val columnIndexJobTitle = companyCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)

                    contact.company = companyCursor.getString(columnIndexCompany)
                    contact.department = companyCursor.getString(columnIndexDepartment)
                    contact.title = companyCursor.getString(columnIndexJobTitle)
                }
                companyCursor.close()
            }

            // This query only checks that the contact still has a row. If it has none, phones,
            // emails and addresses are not re-read, and the contact keeps the phone list from the
            // last full load.
            val contactCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null,
                ContactsContract.Contacts._ID + " = ?",
                arrayOf(contactID),
                null)
            if (contactCursor != null) {
                if (contactCursor.moveToNext()) {
                    val phones: MutableList<LocalPhoneNumber> = ArrayList()
                    val cursor = contentResolver
                        .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.LABEL),
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            arrayOf(contactID),
                            null)

                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            val columnIndexNumber = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                            val columnIndexType = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
                            val columnIndexLabel = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL)

                            val phone = cursor.getString(columnIndexNumber)
                            val type = cursor.getInt(columnIndexType)
                            val label = cursor.getString(columnIndexLabel)

                            phones.add(LocalPhoneNumber(phone, type, label))
                        }
                        cursor.close()
                    }

                    val emails: MutableList<LocalMail> = ArrayList()
                    val emailCursor = contentResolver
                        .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            arrayOf(ContactsContract.CommonDataKinds.Email.ADDRESS, ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.LABEL),
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                            arrayOf(contactID),
                            null)
                    if (emailCursor != null) {
                        while (emailCursor.moveToNext()) {
                            val columnIndexAddress = emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)
                            val columnIndexType = emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)
                            val columnIndexLabel = emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL)

                            // Email and postal entries share the LocalMail type and are told apart
                            // by MailType.
                            val type = LocalMail.MailType.Email
                            val address = emailCursor.getString(columnIndexAddress)
                            val addressType = emailCursor.getInt(columnIndexType)
                            val label = emailCursor.getString(columnIndexLabel)
                            emails.add(LocalMail(type, address, addressType, label))
                        }
                        emailCursor.close()
                    }

                    val postalAddresses: MutableList<LocalMail> = ArrayList()
                    val postalAddressCursor = contentResolver
                        .query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                            arrayOf(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.LABEL),
                            ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ?",
                            arrayOf(contactID),
                            null)
                    if (postalAddressCursor != null) {
                        while (postalAddressCursor.moveToNext()) {
                            val columnIndexAddress = postalAddressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS)
                            val columnIndexType = postalAddressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE)
                            val columnIndexLabel = postalAddressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL)

                            val type = LocalMail.MailType.Postal
                            val address = postalAddressCursor.getString(columnIndexAddress)
                            val addressType = postalAddressCursor.getInt(columnIndexType)
                            val label = postalAddressCursor.getString(columnIndexLabel)
                            postalAddresses.add(LocalMail(type, address, addressType, label))
                        }
                        postalAddressCursor.close()
                    }

                    // New lists replace the old ones, so numbers, emails or addresses deleted on
                    // the device disappear from the cached contact.
                    contact.phoneNumber = ArrayList(phones)
                    contact.emailAddress = ArrayList(emails)
                    contact.postalAddress = ArrayList(postalAddresses)
                }
                contactCursor.close()
            }

            // A contact left with no phone numbers is removed from the cache, and the group list
            // is rebuilt so that number lookups stop finding it. Otherwise the updated object is
            // stored back under its ID.
            if (contact.phoneNumber.isNotEmpty()){
                deviceContactMap[contact.id] = contact
            } else {
                deviceContactMap.remove(contact.id)
                deviceContactGroup.contactsInfo = ArrayList(deviceContactMap.values)
            }

            return@map contact
        }
    }

    /**
     * Counts the cached contacts: those kept by the last load minus any dropped by later
     * refreshes.
     */
    fun getDeviceContactsCount(): Int {
        return deviceContactMap.size
    }

    /**
     * Deletes each ID through its Contacts URI and sums the row counts the provider reports, so an
     * ID with no matching row adds 0. The cache and the group are left unchanged by this call.
     */
    fun removeDeviceContacts(contactsIDs: ArrayList<String>, contentResolver: ContentResolver): Flowable<Int> {
        return Flowable.just(contactsIDs).map {
            val uriList = ArrayList<Uri>()
            contactsIDs.forEach { contactID ->
                uriList.add(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactID))
            }

            var total = 0
            uriList.forEach { uri -> total += contentResolver.delete(uri, null, null) }

            return@map total
        }
    }

}
