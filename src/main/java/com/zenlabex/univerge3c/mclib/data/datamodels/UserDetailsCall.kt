/*
 * Supplies the logged-in user's details after login and ignores the incoming `Boolean`. It uses
 * cached own details when present and otherwise fetches them by `userID`. Either way, both the
 * current and old presence states are set to the user's presence, or `Unknown` when that is null.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.data.repository.PresenceRepository
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import io.reactivex.Flowable
import org.reactivestreams.Publisher

internal class UserDetailsCall constructor(private val model: LoginDataModel) :
    Function1<Boolean, Publisher<UserInfo>> {
    override fun invoke(loginResult: Boolean): Publisher<UserInfo> {
        val currentUser = model.usersRepository.getMyUserDetails()
        // With no cached details, the presence update happens inside `map`, so it runs only when
        // the fetched user is emitted.
        return if (currentUser == null) {
            model.usersRepository.getUserDetails(
                model.sessionRepository.userID).map {
                model.getRepository(PresenceRepository::class.java).currentPresenceState = it.presence?: PresenceState.Unknown
                model.getRepository(PresenceRepository::class.java).oldPresenceState = it.presence?: PresenceState.Unknown
                return@map it
            }
        } else {
            model.getRepository(PresenceRepository::class.java).currentPresenceState = currentUser.presence?: PresenceState.Unknown
            model.getRepository(PresenceRepository::class.java).oldPresenceState = currentUser.presence?: PresenceState.Unknown
            Flowable.just(currentUser)
        }
    }
}
