/*
 * Shows each session as a row with a client-type label and a friendly name, and reports taps to
 * the host through live events instead of acting on them. A tap on the row body posts the bound
 * session to the base adapter's click event. A tap on the dismiss view posts it to onDelete, which
 * the hosting fragment observes to close that session.
 */
package com.zenlabex.univerge3c.mclib.ui.myprofile.subcategories.accountactivity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionDetails
import com.zenlabex.univerge3c.mclib.ui.base.adapters.BaseRecyclerViewAdapter
import com.zenlabex.univerge3c.mclib.utils.SingleLiveEvent
import com.zenlabex.univerge3c.mclib.utils.extensions.inflate
import com.zenlabex.univerge3c.mclib.viewmodel.utils.SessionHelper

class ActiveSessionsAdapter : BaseRecyclerViewAdapter<UserSessionDetails, ActiveSessionsAdapter.ActiveSessionsViewHolder>() {

    /**
     * Carries the session whose dismiss view was tapped; postValue hands the value over for
     * delivery on the main thread.
     */
    val onDelete = SingleLiveEvent<UserSessionDetails>()

    class ActiveSessionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val main: View = itemView
        val type: TextView = itemView.findViewById(R.id.session_type)
        val name: TextView = itemView.findViewById(R.id.session_name)
        val dismiss: View = itemView.findViewById(R.id.session_dismiss)
    }

    override fun onBindView(holder: ActiveSessionsViewHolder, position: Int) {

        item?.let {

            // SessionHelper maps clientType to a string resource; when the type is null the label
            // is not touched, so it keeps whatever text the view already had.
            it.clientType?.let { type -> holder.type.setText(SessionHelper.clientTypeToRes(type)) }
            holder.name.text = it.friendlyName
            // The dismiss view is made visible on every bind, so every row shown by this adapter
            // can be closed.
            holder.dismiss.visibility = View.VISIBLE

            holder.main.setOnClickListener { _ -> mutableOnItemClicked.postValue(it) }
            holder.dismiss.setOnClickListener { _ -> onDelete.postValue(it) }
        }
    }

    override fun onCreateView(parent: ViewGroup?, viewType: Int): ActiveSessionsViewHolder {
        return parent!!.inflate(R.layout.item_session_row).run { ActiveSessionsViewHolder(this) }
    }
}
