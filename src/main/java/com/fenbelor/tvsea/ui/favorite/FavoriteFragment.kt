/*
 * Shows the saved favourite channels in a list and opens a player for the tapped one. onCreateView
 * first calls loadData, which fills lastChannels from a JSON string stored under "favorite list"
 * in the "pref" shared preferences. When nothing is stored, lastChannels becomes an empty list
 * instead. The list then backs a MyListAdapter, and each click passes that item's four fields as
 * string extras to PlayVideo.
 */
package com.fenbelor.tvsea.ui.favorite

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

import java.util.ArrayList

class FavoriteFragment : Fragment() {

    private lateinit var favoriteViewModel: FavoriteViewModel
    var lastChannels: ArrayList<LastestChannels>? = null //รายการช่องทีวีออนไลน์ที่สนใจ

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        favoriteViewModel =
                ViewModelProviders.of(this).get(FavoriteViewModel::class.java)

        val root = inflater.inflate(R.layout.fragment_favorite, container, false)


        // This must run before the next line, because it leaves lastChannels non-null and so the
        // !! cannot fail.
        loadData()
        val channelList = lastChannels!!
        val adapter = MyListAdapter(this.activity!!, channelList)
        val simpleListView = root.findViewById<ListView>(R.id.listfavorite)
        simpleListView.setAdapter(adapter)

        // channelList is the same list the adapter shows, so position indexes the clicked item.
        simpleListView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                //ส่งข้อมูลข้้อมูลของช่องดูออนไลน์ไปยังPlayvideo ที่มีไว้ดูทีวีออนไลน์จริงๆ
                val intent = Intent(activity, PlayVideo::class.java)
                // toString turns a null field into the text "null" rather than leaving the extra
                // out.
                intent.putExtra("Channel_id", channelList[position].channel_id.toString())
                intent.putExtra("Channel_url", channelList[position].channel_url.toString())
                intent.putExtra("Channel_logo", channelList[position].channel_logo.toString())
                intent.putExtra("Channel_name", channelList[position].channel_name.toString())
                startActivity(intent)
            }
        })
        return root
    }


    private fun loadData() {
        //โหลดข้อมูลจาก Shared Pref เพื่อนำไปใช้ดึงรายการทีวี
        val sharedPreferences = activity!!.getSharedPreferences("pref", Context.MODE_PRIVATE)
        val gson = Gson()
        val json = sharedPreferences.getString("favorite list", "")
        val type = object : TypeToken<ArrayList<LastestChannels>>() {}.type
        // A missing key returns the default "", which is handled like a stored empty string: start
        // with an empty list.
        if (json != null && json != "") {
            lastChannels = gson.fromJson(json, type)
        } else {
            lastChannels = ArrayList<LastestChannels>()
        }


    }


}
