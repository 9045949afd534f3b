/*
 * Hosts the app's three screens in nav_host_fragment and swaps them when a bottom navigation item
 * is selected. The countries screen, MainFragment, is the default for any item id not matched
 * explicitly. Only one screen is held at a time, because each selection replaces the previous
 * fragment.
 */
package com.fenbelor.tvsea

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.fenbelor.tvsea.ui.favorite.FavoriteFragment
import com.fenbelor.tvsea.ui.lastest.LastestFragment
import com.fenbelor.tvsea.ui.main.MainFragment

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Each bottom navigation item replaces the content of nav_host_fragment with its screen.
        val navView = findViewById<BottomNavigationView>(R.id.nav_view)
        navView.setOnNavigationItemSelectedListener { item ->
            val fragment = when (item.itemId) {
                R.id.navigation_lastest -> LastestFragment()
                R.id.navigation_favorite -> FavoriteFragment()
                else -> MainFragment.newInstance()
            }
            supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment, fragment).commit()
            // Returning true lets the bottom bar mark the tapped item as selected.
            true
        }
        // Setting selectedItemId fires the listener above, so this puts MainFragment in place on
        // first creation only. After recreation the fragment manager restores the screen that was
        // shown, which re-selecting here would replace.
        if (savedInstanceState == null) {
            navView.selectedItemId = R.id.navigation_countries
        }
    }
}
