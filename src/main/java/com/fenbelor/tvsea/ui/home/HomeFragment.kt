/*
 * Shows a grid of TV channels for the country name passed in the fragment arguments. The name goes
 * to Async, whose callback gets a JSON string with a "Channels" array. The callback turns that
 * array into Channels objects with Gson, installs them in a MyGridAdapter, and sets a click
 * listener that opens PlayVideo for the tapped channel. The column count is set from the screen
 * orientation while the fetch is still pending.
 */
package com.fenbelor.tvsea.ui.home

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenbelor.tvsea.Async
import com.fenbelor.tvsea.R
import com.fenbelor.tvsea.dataclass.Channels
import com.fenbelor.tvsea.ui.playvideo.PlayVideo
import com.tanna.listgriddemo.adapters.MyGridAdapter
import org.json.JSONObject

class HomeFragment : Fragment() {
    private lateinit var homeViewModel: HomeViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        homeViewModel =
            ViewModelProviders.of(this).get(HomeViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_home, container, false)

        // Null when the fragment was built without arguments or without the "country" key; it is
        // passed to Async unchanged.
        val countryName = arguments?.getString("country")

        // Held here, as the fragment may be detached by the time the result arrives
        val activity = activity!!
        val mGridView = root.findViewById<GridView>(R.id.grid)
        // Fetches the channel list for the selected country off the UI thread; the grid is filled
        // when the result arrives
        val async = Async(countryName) { code ->

            val obj = JSONObject(code)
            // JSONObject.get throws JSONException when the "Channels" key is missing; toString
            // turns the array back into JSON text for Gson.
            val message : String = obj.get("Channels").toString()

            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds Channels objects rather than plain maps.
            val channelListType = object : TypeToken<List<Channels>>() {}.type
            var channelList : ArrayList<Channels> = Gson().fromJson(message, channelListType)

            val myGridAdapter = MyGridAdapter(activity, channelList)
            mGridView.adapter = myGridAdapter
            mGridView.onItemClickListener = object : AdapterView.OnItemClickListener {
                // The same channelList backs the adapter, so pos indexes it directly, e.g. tapping
                // the third cell reads channelList[2].
                override fun onItemClick(parent: AdapterView<*>?, view: View?, pos : Int, id: Long)
                {
                    val intent = Intent(activity, PlayVideo::class.java)
                    // Calling toString on a null property gives the text "null", so PlayVideo
                    // receives a string for each of the four extras.
                    intent.putExtra("Channel_id", channelList.get(pos).channel_id.toString())
                    intent.putExtra("Channel_url", channelList.get(pos).channel_url.toString())
                    intent.putExtra("Channel_logo", channelList.get(pos).channel_logo.toString())
                    intent.putExtra("Channel_name", channelList.get(pos).channel_name.toString())
                    startActivity(intent)
                }
            }
        }
        async.execute()

        // Portrait gives 4 columns; landscape or any other orientation value gives 6.
        val orientation = activity.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mGridView.numColumns = 4
        } else {
            mGridView.numColumns = 6
        }

        return root
    }

    /**
     * Returns a new HomeFragment instead of configuring the receiver, so callers must use the
     * returned fragment; the "country" key matches the one read in onCreateView.
     */
    fun secondInstance(strName: String?) : HomeFragment {
        val fragment = HomeFragment()
        val arguments = Bundle()
        arguments.putString("country", strName)
        fragment.setArguments(arguments)

        return fragment
    }
}
