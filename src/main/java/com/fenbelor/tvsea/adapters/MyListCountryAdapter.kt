package com.fenbelor.tvsea.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.fenbelor.tvsea.R

/**
 * One row per country: the flag at index i of flags beside the name at index i of names.
 */
class MyListCountryAdapter(private val context: Activity, private val names: Array<String>, private val flags: IntArray)
    : ArrayAdapter<String>(context, R.layout.row_country, names) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView ?: context.layoutInflater.inflate(R.layout.row_country, parent, false)
        row.findViewById<ImageView>(R.id.flag).setImageResource(flags[position])
        row.findViewById<TextView>(R.id.name).text = names[position]
        return row
    }
}
