package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.models.MCStatus
import com.zenlabex.univerge3c.mclib.services.NotificationService

/**
 * Model to hold the connection state of the Library.
 */
class ConnectionDataModel(
        dataModelProvider: DataModelProvider
) : BaseDataModel(dataModelProvider) {

    //region Variables
    private val connectionObservable = MutableDataObservable<MCStatus>()
    /**
     * Current connection status
     */
    private var status: MCStatus = MCStatus.DISCONNECTED
    /**
     * This holds one listener at a time. Setting it replaces the previous one, and null clears it.
     */
    private var statusObservable: ((MCStatus) -> Unit)? = null
    //endregion

    //region Private Functions
    private fun getSmpDataModel(): SoftPhoneDataModel {
        return getDataModel(SoftPhoneDataModel::class.java)
    }
    //endregion

    //region Public Functions
    fun getConnectionObservable(): DataObservable<MCStatus> = connectionObservable
    fun getStatus() = status
    fun getStatusObservable() = statusObservable
    fun refreshConnection(){
        connectionObservable.postValue(status)
    }
    fun setStatus(value: MCStatus) {
        // Setting the same value again does nothing, so listeners and the notification only fire
        // on a real change. refreshConnection re-posts the value unconditionally.
        if (this.status != value) {
            this.status = value

            //Update all registered listeners
            connectionObservable.postValue(value)
            statusObservable?.invoke(value)
            NotificationService.updateStatusNotification(value)

            // Only CONNECTED and RECONNECTING affect the soft phone model. Other states need no
            // extra step.
            when (value) {
                MCStatus.CONNECTED -> {
                    //Refresh the account state once connected
                    getSmpDataModel().refreshAccountState()
                }
                MCStatus.RECONNECTING -> {
                    //Mark the MC account as disconnected while reconnecting
                    getSmpDataModel().mcDisconnected()
                }
                else -> {}
            }
        }
    }
    fun setStatusObservable(statusObservable: (((MCStatus)->Unit)?)) {
        this.statusObservable = statusObservable
    }
    //endregion
}
