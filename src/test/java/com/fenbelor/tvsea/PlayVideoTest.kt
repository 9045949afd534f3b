/*
 * Tests PlayVideo through play(), which builds it from an intent carrying Channel_id, Channel_url,
 * Channel_logo and Channel_name. storedIds reads back the JSON arrays of LastestChannels that
 * PlayVideo keeps in the "pref" preferences: "last list" for history and "favorite list" for
 * favourites. The tests cover history order without duplicates, the favourite toggle, the two
 * error toasts, the hand-off to PlayYoutube and leaving with back.
 */
package com.fenbelor.tvsea

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import android.widget.ToggleButton
import android.widget.VideoView
import com.fenbelor.tvsea.dataclass.LastestChannels
import com.fenbelor.tvsea.ui.playvideo.PlayVideo
import com.fenbelor.tvsea.ui.playvideo.PlayYoutube
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Starts PlayVideo with the four extras that HomeFragment and the two lists send. */
fun play(id: String, url: String = "https://streams.example/$id.m3u8", name: String = "Channel $id"): PlayVideo {
    // The logo URL is derived from the id, and the name defaults to "Channel <id>" unless a name
    // is given.
    val intent = Intent(RuntimeEnvironment.getApplication(), PlayVideo::class.java)
        .putExtra("Channel_id", id).putExtra("Channel_url", url)
        .putExtra("Channel_logo", "http://localhost/logo/$id.png").putExtra("Channel_name", name)
    return Robolectric.buildActivity(PlayVideo::class.java, intent).setup().get()
}

@RunWith(RobolectricTestRunner::class)
class PlayVideoTest {

    private fun storedIds(key: String): List<Int?> {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE)
        // The "[]" default makes a key that was never written read as an empty list.
        val json = prefs.getString(key, "[]")
        // channel_id comes back as an Int?, so a Channel_id extra of "1" is stored and read as 1.
        return Gson().fromJson(json, Array<LastestChannels>::class.java).map { it.channel_id }
    }

    @Test
    fun playingAChannelShowsItAndPutsItFirstInTheHistoryWithoutDuplicates() {
        val player = play("1", "https://streams.example/one.m3u8", "One")
        assertEquals("One", player.findViewById<TextView>(R.id.txtTitle).text.toString())
        assertEquals("https://streams.example/one.m3u8",
            shadowOf(player.findViewById<VideoView>(R.id.video_view)).videoURIString)
        assertEquals(listOf(1), storedIds("last list"))

        play("2")
        play("3")
        assertEquals(listOf(3, 2, 1), storedIds("last list"))
        play("2")
        // Replaying 2 moves it to the front instead of adding it twice, so [3, 2, 1] becomes [2,
        // 3, 1].
        assertEquals(listOf(2, 3, 1), storedIds("last list"))
    }

    @Test
    fun theToggleAddsAndRemovesTheFavouriteAndReopeningShowsItChecked() {
        val toggle = play("5").findViewById<ToggleButton>(R.id.tgbtFavorite)
        assertFalse(toggle.isChecked)
        toggle.performClick()
        assertEquals(listOf(5), storedIds("favorite list"))

        // A new PlayVideo for the same id reads the favourite list, so its toggle starts checked.
        // Clicking it then removes 5, leaving the list empty.
        val again = play("5").findViewById<ToggleButton>(R.id.tgbtFavorite)
        assertTrue(again.isChecked)
        again.performClick()
        assertEquals(emptyList<Int?>(), storedIds("favorite list"))
    }

    @Test
    fun aBadIdOrAnEmptyUrlGivesItsToast() {
        // The id "abc" is not a number; the test expects "Connection failed..." for it and a
        // different toast for an empty URL.
        play("abc", "https://streams.example/one.m3u8")
        assertEquals("Connection failed...", ShadowToast.getTextOfLatestToast())
        play("1", "")
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast())
        // Neither failing case adds anything to the history.
        assertEquals(emptyList<Int?>(), storedIds("last list"))
    }

    @Test
    fun aYoutubeUrlOpensPlayYoutubeOnThatUrl() {
        val url = "https://www.youtube.com/embed/live_stream?channel=x"
        // For a YouTube URL, PlayVideo starts PlayYoutube and passes the id along.
        val next = shadowOf(play("7", url)).nextStartedActivity
        assertEquals(PlayYoutube::class.java.name, next.component!!.className)
        assertEquals("7", next.getStringExtra("Channel_id"))

        val youtube = Robolectric.buildActivity(PlayYoutube::class.java, next).setup().get()
        // PlayYoutube sets its WebView as the whole content view, so the WebView is the first
        // child of android.R.id.content.
        val webView = youtube.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun backLeavesThePlayerSinceNoAdEverLoads() {
        val player = play("1")
        // InterstitialAd.isLoaded in the com.google.android.gms.ads classes here always returns
        // false, so back must finish the player directly.
        player.onBackPressed()
        assertTrue(player.isFinishing)
    }
}
