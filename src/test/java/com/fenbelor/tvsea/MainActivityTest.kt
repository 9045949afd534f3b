/*
 * Builds MainActivity and checks that it starts on MainFragment with 11 country rows. It then taps
 * the latest, favourite and countries items in turn. After each tap it checks which fragment type
 * nav_host_fragment holds.
 */
package com.fenbelor.tvsea

import android.os.Looper
import android.view.View
import android.widget.ListView
import com.fenbelor.tvsea.ui.favorite.FavoriteFragment
import com.fenbelor.tvsea.ui.lastest.LastestFragment
import com.fenbelor.tvsea.ui.main.MainFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsOnCountriesAndNavigatesBetweenTheThreeScreens() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This is a local function so that each check queries afresh, because every tap replaces
        // the fragment.
        fun shown() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)

        assertTrue(shown() is MainFragment)
        assertEquals(11, activity.findViewById<ListView>(R.id.listcountry).adapter.count)

        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        nav.findViewById<View>(R.id.navigation_lastest).performClick()
        // The click only commits the transaction. Idling the main looper applies it before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is LastestFragment)
        nav.findViewById<View>(R.id.navigation_favorite).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is FavoriteFragment)
        // Returning to countries must show a MainFragment again, created by newInstance in
        // MainActivity's listener.
        nav.findViewById<View>(R.id.navigation_countries).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is MainFragment)
    }
}
