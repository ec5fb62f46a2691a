/*
 * Sends do-not-disturb and presence changes to the server through apiService. When the server
 * reports success, it writes the new value into the cached details of the signed-in user. Each
 * call builds a request and returns the server's Flowable, with the cache update inside map. So
 * the cache changes only when the stream is subscribed and the response succeeds. The session and
 * contact repositories are looked up through the provider on every access, and presence history is
 * kept in two public fields.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigResult
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceChangeReasons
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.UserConfigResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserPresenceStatus
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.api.models.request.SetDNDRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SetUserDNDRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SetUserStatusRequest
import com.zenlabex.univerge3c.mclib.api.models.response.SetDNDResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetUserDNDResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetUserStatusResponse
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider

import io.reactivex.Flowable

class PresenceRepository (
        repositoryProvider: RepositoryProvider
) : BaseRepository(repositoryProvider) {

    /**
     * The getter resolves the repository again on every read instead of holding a reference.
     */
    private val sessionRepository: SessionRepository
        get() = getRepository(SessionRepository::class.java)
    private val usersRepository: ContactInfoRepository
        get() = getRepository(ContactInfoRepository::class.java)

    var oldPresenceState: PresenceState = PresenceState.Unknown

    /**
     * The setter copies the previous value into oldPresenceState only when the value really
     * changes. Assigning A then B leaves old as A, and assigning B again still leaves old as A.
     */
    var currentPresenceState: PresenceState = PresenceState.Unknown
        set(value) {
            if (value != field) {
                oldPresenceState = field
                field = value
            }
        }

    /**
     * Sets the signed-in user's own DND. The response is passed on unchanged whatever its result,
     * and the cached dnd flag changes only on UserConfigResult.Success.
     */
    fun setDnd(dnd: Boolean): Flowable<SetUserDNDResponse> {
        val request = SetUserDNDRequest()
        request.dndEnabled = dnd
        request.userName = sessionRepository.userID

        return apiService.setUserDND(request)
                .map {
                    if (it.result == UserConfigResult.Success) {
                        // If no own details are cached, nothing is saved. The cache is keyed by
                        // identifier, so a null identifier makes !! throw inside map, and the
                        // stream emits an error.
                        val userInfo = usersRepository.getMyUserDetails()
                        userInfo?.dnd = dnd
                        if (userInfo != null) {
                            usersRepository.saveInfoInCache(userInfo.identifier!!, userInfo)
                        }
                    }
                    it
                }
    }

    /**
     * Follows the same flow as setDnd but for a terminal and address pair, judging success by
     * ConfigResult. On success it writes dnd into the signed-in user's cached details, not those
     * of the given address.
     */
    fun setGroupsDnd(dnd: Boolean, terminal: Address?, address: Address?): Flowable<SetDNDResponse> {
        val request = SetDNDRequest()
        request.dndEnabled = dnd
        request.terminal = terminal
        request.address = address

        return apiService.setDND(request)
                .map {
                    if (it.result == ConfigResult.Success) {
                        val userInfo = usersRepository.getMyUserDetails()
                        userInfo?.dnd = dnd
                        if (userInfo != null) {
                            usersRepository.saveInfoInCache(userInfo.identifier!!, userInfo)
                        }
                    }
                    it
                }
    }

    /**
     * Stores the cached presence, or Unknown, in oldPresenceState before sending, bypassing
     * currentPresenceState's setter. The change reason is always ForcedByUser.
     */
    fun setPresence(presenceState: PresenceState,
                    presenceNote: String? = null,
                    forced: Boolean = false): Flowable<SetUserStatusResponse> {
        val userDetails = usersRepository.getMyUserDetails()
        val currentPresence = userDetails?.presence ?: PresenceState.Unknown
        oldPresenceState = currentPresence

        val request = SetUserStatusRequest()
        request.requestedUser = sessionRepository.userID
        request.userPresence = UserPresenceStatus(presenceNote, presenceState)
        request.presenceChangeReason = PresenceChangeReasons.ForcedByUser

        return apiService.setUserStatus(request)
                .map {
                    if (it.result == UserSessionResult.Success) {
                        val userInfo = usersRepository.getMyUserDetails()
                        // The note and the state are written together, so a null note clears any
                        // cached note.
                        userInfo?.presenceNote = presenceNote
                        userInfo?.presence = presenceState
                        if (userInfo != null) {
                            usersRepository.saveInfoInCache(userInfo.identifier!!, userInfo)
                        }
                    }
                    it
                }
    }

}
