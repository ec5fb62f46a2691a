/*
 * Enumerates group chat system events: membership changes, group deletion and missing history.
 */
package com.zenlabex.univerge3c.mclib.models.chat.group

enum class SystemMessageType {
    ParticipantJoined,
    ParticipantLeft,
    ParticipantRemoved,
    GroupDeleted,
    NoHistory
}
