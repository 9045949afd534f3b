/*
 * Tests the path from country to channels against ChannelServer. Tapping a country puts
 * HomeFragment in place, Async fetches that country's channels on a background thread, and the
 * grid gets its adapter once the answer is posted back. awaitChannels drives the main looper until
 * that happens. Each test gets a fresh server in @Before, points Async.apiUrl at it, and stops it
 * in @After.
 */
package com.fenbelor.tvsea

import android.os.Looper
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import com.fenbelor.tvsea.stubs.ChannelServer
import com.fenbelor.tvsea.ui.home.HomeFragment
import com.fenbelor.tvsea.ui.playvideo.PlayVideo
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Runs the main looper until the channel API's answer has filled the grid. */
fun awaitChannels(grid: GridView): GridView {
    // Polling is capped at ten seconds. A grid that still has no adapter is returned as is, and
    // callers then fail when they read its null adapter.
    val end = System.currentTimeMillis() + 10_000
    // The grid's adapter stays null until the answer arrives, so a null adapter is the "not yet"
    // signal here; theGridShowsBeforeASlowApiAnswers relies on the same signal.
    while (grid.adapter == null && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
    return grid
}

@RunWith(RobolectricTestRunner::class)
class ChannelsTest {
    private lateinit var server: ChannelServer
    /**
     * lazy builds the activity inside each test, after startServer has already set Async.apiUrl
     * for that test.
     */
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
        // performItemClick only commits the fragment transaction; idling the main looper runs it
        // before the fragment is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) is HomeFragment)
        return activity.findViewById(R.id.grid)
    }

    @Test
    fun tappingACountryShowsItsChannelsAndTappingOnePlaysIt() {
        val grid = awaitChannels(openCountry("Indonesia"))
        val names = (0 until grid.adapter.count).map {
            grid.adapter.getView(it, null, grid).findViewById<TextView>(R.id.name).text.toString()
        }
        assertEquals(listOf("Indo TV", "Indo Sport"), names)

        grid.performItemClick(null, 1, 1)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PlayVideo::class.java.name, intent.component!!.className)
        assertEquals("202", intent.getStringExtra("Channel_id"))
        assertEquals("https://streams.example/indo-sport.m3u8", intent.getStringExtra("Channel_url"))
        // ChannelServer prefixes each logo path with its own url, so the extra is server.url
        // followed by logo/202.png.
        assertEquals(server.url + "logo/202.png", intent.getStringExtra("Channel_logo"))
        assertEquals("Indo Sport", intent.getStringExtra("Channel_name"))
    }

    @Test
    fun aCountryWithNoChannelsShowsAnEmptyGrid() {
        assertEquals(0, awaitChannels(openCountry("Brunei")).adapter.count)
    }

    @Test
    fun theGridShowsBeforeASlowApiAnswers() {
        val answer = CountDownLatch(1)
        // Port 0 lets the system choose a free port. The handler waits up to two seconds on the
        // latch before answering, so the answer is held back until countDown is called.
        val slow = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        slow.createContext("/") {
            answer.await(2, TimeUnit.SECONDS)
            val body = """{"Channels":[]}""".toByteArray()
            it.sendResponseHeaders(200, body.size.toLong())
            it.responseBody.use { out -> out.write(body) }
        }
        slow.start()
        // This overrides the ChannelServer address set in @Before, for this test only.
        Async.apiUrl = "http://localhost:${slow.address.port}/"
        val grid = openCountry("Vietnam")
        assertNull(grid.adapter)
        // Releasing the latch lets the handler send an empty Channels list, which the grid then
        // shows as an empty adapter.
        answer.countDown()
        assertEquals(0, awaitChannels(grid).adapter.count)
        slow.stop(0)
    }
}
