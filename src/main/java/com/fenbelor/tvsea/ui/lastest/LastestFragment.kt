/*
 * Shows a list of recent channels stored as JSON in the shared preferences file "pref" under the
 * key "last list". loadData fills LastChannels, and onCreateView then hands that list to a
 * MyListAdapter. Tapping an item opens PlayVideo with the same four channel extras the home grid
 * sends. The list is read once, while the view is created.
 */
package com.fenbelor.tvsea.ui.lastest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenbelor.tvsea.R
import com.fenbelor.tvsea.adapters.MyListAdapter
import com.fenbelor.tvsea.dataclass.LastestChannels
import com.fenbelor.tvsea.ui.playvideo.PlayVideo

class LastestFragment : Fragment() {
    /**
     * Stays null until loadData runs; both branches of loadData assign a non-null list.
     */
    var LastChannels : ArrayList<LastestChannels>? = null;

    private lateinit var lastestViewModel: LastestViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        lastestViewModel =
            ViewModelProviders.of(this).get(LastestViewModel::class.java)

        val view = inflater.inflate(R.layout.fragment_lastest, container, false)

        // Must run before the next line, whose !! relies on LastChannels having been set.
        loadData();

        val channelList : ArrayList<LastestChannels> = LastChannels!!
        val myListAdapter = MyListAdapter(activity!!, channelList)
        val mListView = view.findViewById<ListView>(R.id.list)
        mListView.adapter = myListAdapter
        // pos indexes channelList, the same list the adapter shows, so each row maps to one entry.
        mListView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, pos : Int, id: Long)
            {
                val intent = Intent(activity, PlayVideo::class.java)
                intent.putExtra("Channel_id", channelList.get(pos).channel_id.toString())
                intent.putExtra("Channel_url", channelList.get(pos).channel_url.toString())
                intent.putExtra("Channel_logo", channelList.get(pos).channel_logo.toString())
                intent.putExtra("Channel_name", channelList.get(pos).channel_name.toString())
                startActivity(intent)
            }
        }

        return view
    }

    // Load the data from the shared preference
    private fun loadData() {
        // The preferences are read synchronously on the calling thread each time the view is
        // created.
        val sharedPreferences = getActivity()!!.getSharedPreferences("pref", Context.MODE_PRIVATE)
        val gson = Gson()
        val json = sharedPreferences.getString("last list", "")
        val type = object : TypeToken<ArrayList<LastestChannels>>() {}.type

        // A missing key returns the default "", which leads to an empty list and an empty ListView
        // rather than a parse error.
        if (json == null || json == "") {
            LastChannels = ArrayList()
        } else {
            // The TypeToken from above keeps the element type, so the result is a list of
            // LastestChannels.
            LastChannels = gson.fromJson(json, type)
        }
    }
}
