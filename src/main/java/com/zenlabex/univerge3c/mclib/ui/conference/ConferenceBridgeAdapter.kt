/*
 * Builds a RecyclerView list of conference bridges: onCreateView inflates each row and caches its
 * views in ConferenceBridgeViewHolder, and onBindView fills in the name, the number and either a
 * participant count or a loading spinner. Taps, long presses and the disclosure arrow are
 * forwarded to three optional callbacks, which do nothing while unset. update swaps in a newer
 * bridge by identifier and redraws only that row, posting the work through handler.
 */
package com.zenlabex.univerge3c.mclib.ui.conference

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.models.ConferenceBridge
import com.zenlabex.univerge3c.mclib.ui.base.adapters.BaseRecyclerViewAdapter

class ConferenceBridgeAdapter :
    BaseRecyclerViewAdapter<ConferenceBridge, ConferenceBridgeAdapter.ConferenceBridgeViewHolder>() {

    /**
     * Set in onCreateView and read in onBindView to load a string resource, so a bind before any
     * row has been created would throw.
     */
    private lateinit var context: Context

    var onConferenceBridgeClick: ((conferenceBridge: ConferenceBridge) -> Unit)? = null
    var onConferenceBridgeLongClick: ((conferenceBridge: ConferenceBridge) -> Unit)? = null
    /**
     * Receives the bridge identifier, or an empty string when the identifier is null.
     */
    var onConferenceBridgeInfoSelected: ((String) -> Unit)? = null

    override fun onCreateView(parent: ViewGroup?, viewType: Int): ConferenceBridgeViewHolder {
        // Throws if the parent is null.
        context = parent!!.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_conference_bridge, parent, false)
        return ConferenceBridgeViewHolder(view)
    }

    override fun onBindView(holder: ConferenceBridgeViewHolder, position: Int) {
        this.item?.let { conferenceBridge ->

            holder.title.text = conferenceBridge.address.lastName
            holder.bridgeNumber.text = conferenceBridge.address.address?.value

            // Until a bridge is marked updated its count is unknown, so the spinner shows and the
            // count text is cleared; both branches reset a recycled row.
            if (conferenceBridge.updated) {
                holder.loader.visibility = View.GONE
                val templateString = context.resources.getString(R.string.CONFERENCE_PARTYNAME)
                // The participant count fills the template, e.g. a bridge with 3 participants
                // gives the template formatted with 3.
                val parties = String.format(templateString, conferenceBridge.participants.size)
                holder.participantsCount.text = parties
            } else {
                holder.loader.visibility = View.VISIBLE
                holder.participantsCount.text = ""
            }

            holder.itemView.setOnClickListener {
                onConferenceBridgeClick?.invoke(conferenceBridge)
            }

            holder.itemView.setOnLongClickListener {
                onConferenceBridgeLongClick?.invoke(conferenceBridge)
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                true
            }

            // The arrow is shown only when there are participants to give details for.
            if (conferenceBridge.participants.isEmpty()) {
                holder.arrow.visibility = View.GONE
            } else {
                holder.arrow.visibility = View.VISIBLE
                holder.arrow.setOnClickListener {
                    onConferenceBridgeInfoSelected?.invoke(conferenceBridge.identifier ?: "")
                }
            }
        }
    }

    class ConferenceBridgeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.conference_image)
        val title: TextView = itemView.findViewById(R.id.list_name)
        val bridgeNumber: TextView = itemView.findViewById(R.id.bridge_number)
        val participantsCount: TextView = itemView.findViewById(R.id.participants_count)
        val arrow: ImageView  = itemView.findViewById(R.id.bridge_disclosure)
        val loader : View = itemView.findViewById(R.id.participants_loader)
    }

    // Replaces the first bridge with the same identifier and refreshes its row.
    fun update(conferenceBridge: ConferenceBridge) {
        // Posting defers the search and the replacement to the handler instead of running them in
        // the caller. Only the first match is replaced, and two null identifiers also compare
        // equal.
        handler.post {
            for ((index, item) in items.withIndex()) {
                if (conferenceBridge.identifier == item.identifier){
                    items[index] = conferenceBridge
                    notifyItemChanged(index)
                    break
                }
            }
        }
    }
}
