package com.fenbelor.tvsea

import android.os.Looper
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import com.fenbelor.tvsea.stubs.ChannelServer
import com.fenbelor.tvsea.ui.home.HomeFragment
import com.fenbelor.tvsea.ui.playvideo.PlayVideo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChannelsTest {
    private lateinit var server: ChannelServer
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    @Before
    fun startServer() {
        server = ChannelServer()
        Async.apiUrl = server.url
    }

    @After
    fun stopServer() = server.stop()

    private fun openCountry(name: String): GridView {
        val countries = activity.findViewById<ListView>(R.id.listcountry)
        val pos = (0 until countries.adapter.count).first { countries.adapter.getItem(it) == name }
        countries.performItemClick(null, pos, pos.toLong())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) is HomeFragment)
        return activity.findViewById(R.id.grid)
    }

    @Test
    fun tappingACountryShowsItsChannelsAndTappingOnePlaysIt() {
        val grid = openCountry("Indonesia")
        val names = (0 until grid.adapter.count).map {
            grid.adapter.getView(it, null, grid).findViewById<TextView>(R.id.name).text.toString()
        }
        assertEquals(listOf("Indo TV", "Indo Sport"), names)

        grid.performItemClick(null, 1, 1)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PlayVideo::class.java.name, intent.component!!.className)
        assertEquals("202", intent.getStringExtra("Channel_id"))
        assertEquals("https://streams.example/indo-sport.m3u8", intent.getStringExtra("Channel_url"))
        assertEquals(server.url + "logo/202.png", intent.getStringExtra("Channel_logo"))
        assertEquals("Indo Sport", intent.getStringExtra("Channel_name"))
    }

    @Test
    fun aCountryWithNoChannelsShowsAnEmptyGrid() {
        assertEquals(0, openCountry("Brunei").adapter.count)
    }
}
