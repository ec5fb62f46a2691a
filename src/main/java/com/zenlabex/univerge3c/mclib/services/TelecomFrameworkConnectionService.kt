/*
 * Implements the platform Telecom ConnectionService for incoming and outgoing calls. Each
 * request's extras give a call number, a call id and, for incoming calls, whether the call is
 * already active. The service builds a TelecomFrameworkCallConnection for that id and stores it in
 * a process-wide map keyed by call id. A connection is only built when the map already has an
 * entry for the id. The failure callbacks remove the entry again.
 */
package com.zenlabex.univerge3c.mclib.services

import android.os.Build
import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.ConnectionService
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import com.zenlabex.univerge3c.mclib.utils.TelecomFrameworkCallConnection
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import java.util.concurrent.ConcurrentHashMap

class TelecomFrameworkConnectionService : ConnectionService() {

    companion object {
        /**
         * Shared through the companion, so it is one map per process. ConcurrentHashMap lets other
         * code read and change it while Telecom callbacks run.
         */
        var connections = ConcurrentHashMap<Int, TelecomFrameworkCallConnection>()
    }

    /**
     * Builds the connection for an incoming call from the request extras.
     */
    override fun onCreateIncomingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest
    ): Connection? {
        val bundle = request.extras
        val number = bundle.getString("CALL_NUMBER")
        // Bundle.getInt returns 0 when CALL_ID is missing, so a request without it is looked up as
        // call 0.
        val callId = bundle.getInt("CALL_ID")
        val isActive = bundle.getBoolean("CALL_ACTIVE")

        // Precondition: the id must already be in the map. Otherwise no connection is made and
        // null is returned.
        if (connections.containsKey(callId)) {
            val connection = TelecomFrameworkCallConnection(applicationContext, callId)
            // PROPERTY_SELF_MANAGED exists only from API 25, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                connection.setConnectionProperties(Connection.PROPERTY_SELF_MANAGED)
            }

            // Declares that the call can be put on hold.
            connection.setConnectionCapabilities(
                Connection.CAPABILITY_HOLD or Connection
                    .CAPABILITY_SUPPORT_HOLD
            )
            connection.setAudioModeIsVoip(true)
            connection.setCallerDisplayName(number, TelecomManager.PRESENTATION_ALLOWED)
            connection.setAddress(request.address, TelecomManager.PRESENTATION_ALLOWED)
            // CALL_ACTIVE true reports the call as already in progress instead of ringing. A
            // missing flag reads as false, so the call rings.
            if (isActive) {
                connection.setActive()
            } else {
                connection.setRinging()
            }

            // Overwrites the entry that passed the check with the new connection object.
            connections[callId] = connection

            LogManager.d("[CALL][TELECOM] Adding $callId to connections")

            return connection
        }

        return null
    }

    /**
     * Telecom calls this when it cannot create the incoming connection. The id is taken from the
     * same extras.
     */
    override fun onCreateIncomingConnectionFailed(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest
    ) {
        super.onCreateIncomingConnectionFailed(connectionManagerPhoneAccount, request)

        val callId = request.extras.getInt("CALL_ID")
        connections.remove(callId)

        LogManager.d("[CALL][TELECOM] Not able to create incoming connection for $callId")
        LogManager.d("[CALL][TELECOM] Removing $callId from connections")
    }

    /**
     * Same setup as the incoming path, with the same need for an existing map entry. There is no
     * active flag here.
     */
    override fun onCreateOutgoingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest
    ): Connection? {
        val bundle = request.extras
        val number = bundle.getString("CALL_NUMBER")
        val callId = bundle.getInt("CALL_ID")

        if (connections.containsKey(callId)) {
            val connection = TelecomFrameworkCallConnection(applicationContext, callId)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                connection.setConnectionProperties(Connection.PROPERTY_SELF_MANAGED)
            }

            connection.setConnectionCapabilities(
                Connection.CAPABILITY_HOLD or Connection
                    .CAPABILITY_SUPPORT_HOLD
            )
            connection.setAudioModeIsVoip(true)
            connection.setCallerDisplayName(number, TelecomManager.PRESENTATION_ALLOWED)
            connection.setAddress(request.address, TelecomManager.PRESENTATION_ALLOWED)
            // Outgoing calls always start in the dialing state.
            connection.setDialing()

            connections[callId] = connection

            LogManager.d("[CALL][TELECOM] Adding $callId to connections")

            return connection
        }

        return null
    }

    /**
     * Removes the entry so that call id is no longer tracked after Telecom refuses the outgoing
     * connection.
     */
    override fun onCreateOutgoingConnectionFailed(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest
    ) {
        super.onCreateOutgoingConnectionFailed(connectionManagerPhoneAccount, request)

        val callId = request.extras.getInt("CALL_ID")
        connections.remove(callId)

        LogManager.d("[CALL][TELECOM] Not able to create outgoing connection for $callId")
        LogManager.d("[CALL][TELECOM] Removing $callId from connections")
    }
}
