/*
 * Tests the latest-watched and favourite screens. play() from PlayVideoTest starts PlayVideo,
 * which stores the channel. Each screen is then opened through the bottom navigation and must list
 * what was stored. Tapping a row must start PlayVideo again with the same four extras that play()
 * sent.
 */
package com.fenbelor.tvsea

import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import android.widget.ToggleButton
import com.fenbelor.tvsea.ui.playvideo.PlayVideo
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListsTest {

    private fun openList(item: Int, list: Int): Pair<MainActivity, ListView> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Clicking the menu item's view triggers MainActivity's listener. The idle that follows
        // commits its replace transaction so the list exists.
        activity.findViewById<BottomNavigationView>(R.id.nav_view).findViewById<View>(item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return Pair(activity, activity.findViewById(list))
    }

    private fun assertTapPlays(activity: MainActivity, list: ListView, pos: Int, id: String, name: String) {
        list.performItemClick(null, pos, pos.toLong())
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PlayVideo::class.java.name, intent.component!!.className)
        assertEquals(id, intent.getStringExtra("Channel_id"))
        assertEquals("https://streams.example/$id.m3u8", intent.getStringExtra("Channel_url"))
        // The logo expected here is the one play() put in, which the lists pass back unchanged.
        assertEquals("http://localhost/logo/$id.png", intent.getStringExtra("Channel_logo"))
        assertEquals(name, intent.getStringExtra("Channel_name"))
    }

    @Test
    fun latestWatchedListsThePlayedChannelsNewestFirstAndTappingOnePlaysIt() {
        play("1", name = "One")
        play("2", name = "Two")
        val (activity, list) = openList(R.id.navigation_lastest, R.id.list)
        assertEquals(2, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        assertEquals("Two", row.findViewById<TextView>(R.id.name).text.toString())
        // The stored date must match two digits, dash, two digits, dash, four digits, then " : "
        // and two digits, a dot and two digits.
        assertTrue(row.findViewById<TextView>(R.id.date).text.matches(Regex("\\d\\d-\\d\\d-\\d{4} : \\d\\d\\.\\d\\d")))
        // The list is newest first, so position 1 holds the channel played first, "One".
        assertTapPlays(activity, list, 1, "1", "One")
    }

    @Test
    fun favouritesListsTheMarkedChannelAndTappingItPlaysIt() {
        play("1", name = "One")
        // Only "Two" is marked, so the favourite list must hold just that one channel.
        play("2", name = "Two").findViewById<ToggleButton>(R.id.tgbtFavorite).performClick()
        val (activity, list) = openList(R.id.navigation_favorite, R.id.listfavorite)
        assertEquals(1, list.adapter.count)
        assertEquals("Two", list.adapter.getView(0, null, list).findViewById<TextView>(R.id.name).text.toString())
        assertTapPlays(activity, list, 0, "2", "Two")
    }

    @Test
    fun withNothingStoredBothListsAreEmpty() {
        // Nothing was played in this test, so both screens must come up with zero rows.
        assertEquals(0, openList(R.id.navigation_lastest, R.id.list).second.adapter.count)
        assertEquals(0, openList(R.id.navigation_favorite, R.id.listfavorite).second.adapter.count)
    }
}
