/*
 * Open view holder that adds nothing beyond RecyclerView.ViewHolder and can be used directly or
 * subclassed.
 */
package com.zenlabex.univerge3c.mclib.ui.base.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ListAdapterBaseViewHolder(container: View) : RecyclerView.ViewHolder(container)
