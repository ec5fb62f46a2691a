package com.zenlabex.univerge3c.mclib.dialermode.viewmodel

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.ContactsContract
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.utils.RateLimiter
import com.zenlabex.univerge3c.mclib.dialermode.data.datamodels.DMContactsDataModel
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseContactGroup
import com.zenlabex.univerge3c.mclib.models.contacts.device.DeviceContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.groups.DeviceContactsGroup
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.preferences.PreferenceManager
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class DMContactsViewModel : BaseViewModel() {
    /**
     * Livedata map holding contacts list
     */
    private val contactsObservableMap: MutableLiveData<Resource<BaseContactGroup>> = MutableLiveData()

    /**
     * Rate limiter used for device contacts updates.
     */
    private val deviceGroupRateLimiter = RateLimiter<String>(10, TimeUnit.SECONDS)

    /**
     * Content Observer for device contacts changes.
     */
    private val deviceContactsObserver: ContentObserver

    init {
        // Handler() with no arguments binds to the calling thread's Looper, so this view model
        // must be created on a thread that has one; onChange callbacks run on that thread.
        var handler = Handler()
        deviceContactsObserver = object: ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                // The older overload forwards to the Uri variant so both notification paths share
                // one rate-limited reload.
                this.onChange(selfChange, null)
            }

            override fun onChange(selfChange: Boolean, uri: Uri?) {
                // One fixed key means all contact changes share a single 10-second window. Changes
                // arriving inside the window are dropped, not queued.
                if (deviceGroupRateLimiter.allowNextUpdate("DEVICE_CONTACTS_UPDATE")) {
                    getDeviceContactsGroup(true)
                }
            }

        }
    }

    private val contactsDataModel: DMContactsDataModel
        get() = getDataModel(DMContactsDataModel::class.java) as DMContactsDataModel
    private val preferences: PreferenceManager
        get() = ApplicationSettings.getPreferencesManager()

    /**
     * Device contacts must be enabled before the initial load, because getDeviceContactsGroup does
     * nothing while they are disabled.
     */
    override fun onInit() {
        // enable device contacts
        this.contactsDataModel.enableDeviceContacts(preferences.displayDeviceContacts)
        // Initial load
        getDeviceContactsGroup(false)
        // Loading and error results are never forwarded to contactsObservableMap. The group is
        // renamed and sorted in place before it is posted.
        this.contactsDataModel.contactListsObservable.observe(this, {
            // Only successful results are posted to the observable map
            if (it.status == Resource.Status.SUCCESS) {
                (it.data as? DeviceContactsGroup)?.let {
                    // Set translated name
                    it.name = resourceProvider.getString(it.nameResource)

                    // Sort only if there are items to sort
                    it.contactsInfo.takeIf { it.size > 1 }?.apply {
                        sortBy {
                            it.displayName
                        }
                    }
                }
                // postValue works from any thread. If several values are posted before the main
                // thread runs, only the last one is delivered.
                contactsObservableMap.postValue(it)
            }
        })
    }

    fun getContactById(contactId: String): DeviceContactInfo? {
        return this.contactsDataModel.getContactById(contactId)
    }

    fun getContactsUpdateObservable(): LiveData<Resource<BaseContactGroup>> {
        return handleErrors(contactsObservableMap)
    }

    /**
     * Triggers device contacts reload if device contacts are enabled.
     * @param force if true device contacts will be reloaded.
     */
    fun getDeviceContactsGroup(force: Boolean) {
        // When device contacts are disabled, both the initial load and observer-triggered reloads
        // are silently skipped.
        if (this.contactsDataModel.areDeviceContactsEnabled()) {
            this.contactsDataModel.loadDeviceContactsGroup(resourceProvider.contentResolver, force)
        }
    }

    /**
     * Turn on or off device contacts observing
     * @param listen when true device contacts will be tracked for any changes which will force reload.
     */
    fun listenForDeviceContactsChanges(listen: Boolean) {
        // notifyForDescendants is true, so changes under any child URI of Contacts.CONTENT_URI
        // also trigger a reload.
        if (listen && this.contactsDataModel.areDeviceContactsEnabled()) {
            resourceProvider.contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, deviceContactsObserver)
        }
        else {
            // This branch also runs when listen is true but device contacts are disabled, so
            // enabling listening then has no effect.
            resourceProvider.contentResolver.unregisterContentObserver(deviceContactsObserver)
        }
    }

    /**
     * Removes contacts with the given ids from the device group.
     * @param [contactsIDs] device contact ids list.
     */
    fun removeContactsFromDeviceGroup(contactsIDs: ArrayList<String>) {
        this.contactsDataModel.removeContactsFromDeviceGroup(contactsIDs, resourceProvider.contentResolver)
    }
}
