/*
 * Binds each Channels entry to a grid_channel cell, reusing convertView when the grid passes one.
 * It starts a separate logo load on every bind.
 */
package com.tanna.listgriddemo.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.fenbelor.tvsea.R
import com.fenbelor.tvsea.adapters.loadLogo
import com.fenbelor.tvsea.dataclass.Channels

/**
 * One grid cell per channel: its logo above its name.
 */
class MyGridAdapter(private val context: Activity, private val channels: ArrayList<Channels>)
    : ArrayAdapter<Channels>(context, R.layout.grid_channel, channels) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val cell = convertView ?: context.layoutInflater.inflate(R.layout.grid_channel, parent, false)
        // loadLogo clears the image first, so a reused cell does not keep the previous channel's
        // logo while the new one downloads.
        loadLogo(cell.findViewById(R.id.logo), channels[position].channel_logo)
        cell.findViewById<TextView>(R.id.name).text = channels[position].channel_name
        return cell
    }
}
