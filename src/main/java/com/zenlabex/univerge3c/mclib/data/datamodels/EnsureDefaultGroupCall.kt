/*
 * Receives the buddy list group names and creates a default group when exactly one exists. It then
 * switches to the stream of all buddy lists.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseContactGroup

import org.reactivestreams.Publisher

internal class EnsureDefaultGroupCall(
    private val model: ContactGroupsDataModel
) : (ArrayList<String>) -> Publisher<out ArrayList<BaseContactGroup>> {
    override fun invoke(buddyListGroups: ArrayList<String>): Publisher<out ArrayList<BaseContactGroup>> {
        // With a single group present, create the default group and reload the group names
        if (buddyListGroups.size == 1) {
            // Both calls block, so the group exists and the names are reloaded before
            // getAllBuddyLists runs. The reloaded names are not used.
            model.getGroupsRepository().createGroup("My Colleagues").blockingFirst()
            model.getGroupsRepository().getBuddyListGroupNames().blockingFirst()
        }
        return model.getGroupsRepository().getAllBuddyLists()
    }
}
