/*
 * Tells the list differ whether two contacts are the same entry by comparing their names, and
 * leaves content equality to the base callback.
 */
package com.zenlabex.univerge3c.mclib.ui.contacts

import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.ui.base.adapters.ListAdapterBaseItemCallback

class ContactsDiff : ListAdapterBaseItemCallback<BaseInfo>()
{
    override fun areItemsTheSame(oldItem: BaseInfo, newItem: BaseInfo): Boolean
    {
        // The result starts false, and a name pair is compared only when both sides have that
        // name. The last-name result overwrites the first-name one, so "Ann Lee" and "Bob Lee"
        // match, while two items with no names never do.
        var isTheSame = false
        oldItem.firstName?.let { firstName ->
            newItem.firstName?.let { isTheSame = it == firstName }
        }
        oldItem.lastName?.let { lastName ->
            newItem.lastName?.let { isTheSame = it == lastName }
        }
        return isTheSame
    }

    override fun areContentsTheSame(oldItem: BaseInfo, newItem: BaseInfo): Boolean
    {
        return super.areContentsTheSame(oldItem, newItem)
    }
}
