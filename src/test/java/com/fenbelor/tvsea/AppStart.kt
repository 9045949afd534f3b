package com.fenbelor.tvsea

import android.os.Looper
import android.widget.ListView
import com.fenbelor.tvsea.dataclass.Channels
import com.fenbelor.tvsea.stubs.ChannelServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start (README): MainActivity in its host, Robolectric, with the stand-in channel API of stubs/
 * running. It prints what the app shows: the countries, then the channels of -Dcountry (Thailand).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val server = ChannelServer()
        Async.apiUrl = server.url
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val countries = activity.findViewById<ListView>(R.id.listcountry)
        println("Countries: " + (0 until countries.count).map { countries.adapter.getItem(it) })

        val country = System.getProperty("country", "Thailand")
        val pos = (0 until countries.count).first { countries.adapter.getItem(it) == country }
        countries.performItemClick(null, pos, pos.toLong())
        shadowOf(Looper.getMainLooper()).idle()
        val grid = awaitChannels(activity.findViewById(R.id.grid))
        println("Channels of $country: " + (0 until grid.count).map { (grid.adapter.getItem(it) as Channels).channel_name })
        server.stop()
    }
}
