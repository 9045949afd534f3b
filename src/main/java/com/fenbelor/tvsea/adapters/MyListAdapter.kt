package com.fenbelor.tvsea.adapters

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.fenbelor.tvsea.R
import com.fenbelor.tvsea.dataclass.LastestChannels
import java.net.URL

/**
 * Loads a channel's logo off the main thread and shows it once loaded; a logo that can't be had
 * leaves the image empty.
 */
fun loadLogo(image: ImageView, url: String?) {
    image.setImageBitmap(null)
    Thread {
        val bitmap = try { URL(url).openStream().use { BitmapFactory.decodeStream(it) } } catch (e: Exception) { null }
        image.post { image.setImageBitmap(bitmap) }
    }.start()
}

/**
 * One row per watched or favourite channel: its logo, name and the date it was stored.
 */
class MyListAdapter(private val context: Activity, private val channels: ArrayList<LastestChannels>)
    : ArrayAdapter<LastestChannels>(context, R.layout.row_channel, channels) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView ?: context.layoutInflater.inflate(R.layout.row_channel, parent, false)
        loadLogo(row.findViewById(R.id.logo), channels[position].channel_logo)
        row.findViewById<TextView>(R.id.name).text = channels[position].channel_name
        row.findViewById<TextView>(R.id.date).text = channels[position].date
        return row
    }
}
