/*
 * Lists countries with their flags. Each tapped row replaces the content of nav_host_fragment with
 * a HomeFragment built for that country. Names and flag drawables are kept in two parallel arrays
 * that MyListCountryAdapter reads by position. Each transaction is added to the back stack.
 */
package com.fenbelor.tvsea.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.fenbelor.tvsea.R
import com.fenbelor.tvsea.adapters.MyListCountryAdapter
import com.fenbelor.tvsea.ui.home.HomeFragment

class MainFragment : Fragment() {

    companion object {
        fun newInstance() = MainFragment()
    }

    private lateinit var viewModel: MainViewModel

    var mListView: ListView? = null

    /**
     * Index i here pairs with flag i in countryFlags; both arrays hold 11 entries, and adding or
     * reordering a country means changing both.
     */
    var countryNames : Array<String> = arrayOf<String>("Indonesia", "Thailand", "Vietnam",
        "Malaysia", "Philippines", "Cambodia", "Myanmar", "Laos", "Singapore", "Brunei",
        "Other")

    var countryFlags: IntArray = intArrayOf(
        R.drawable.indonesia,
        R.drawable.thailand,
        R.drawable.vietnam,
        R.drawable.malaysia,
        R.drawable.philippines,
        R.drawable.cambodia,
        R.drawable.myanmar,
        R.drawable.laos,
        R.drawable.singapore,
        R.drawable.brunei,
        R.drawable.other
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(R.layout.main_fragment, container, false)
        mListView = root.findViewById<ListView>(R.id.listcountry)

        val myListAdapter = MyListCountryAdapter(activity!!, countryNames, countryFlags)
        mListView!!.adapter = myListAdapter

        // A click listener of ListView, which is triggered when we touch on an item:
        mListView!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, pos : Int, id: Long)
            {
                // Pops the top back-stack entry first; the pop is queued and runs before the
                // transaction committed below.
                activity!!.supportFragmentManager.popBackStack()

                // The tapped row's name becomes the "country" argument, e.g. pos 1 gives
                // "Thailand".
                val fragment = HomeFragment().secondInstance(countryNames.get(pos))
                val ft = activity!!.supportFragmentManager.beginTransaction()
                ft.replace(R.id.nav_host_fragment, fragment)
                // With a null name, Back reverses this replace and shows the previous content.
                ft.addToBackStack(null)
                ft.commit()
            }
        }

        return root
    }

    /**
     * The view model is scoped to this fragment and created after the view exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
    }

}
