/*
 * Shows the help-videos screen: on each start it wires the back control and fills the grid with a
 * HomeMenuAdapter, and both back paths send the store a DefaultState full-screen action.
 */
package com.galbelia.galbelia.fragments.account

import android.view.View
import app.databinding.GridScreenBinding as FragmentHelpVideosBinding
import app.navigation.Destination
import app.ui.adapters.HomeMenuAdapter
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment

class HelpVideosFragment : OwletFragment(R.layout.fragment_help_videos) {
    private val binding by viewBindingFragment(FragmentHelpVideosBinding::bind)

    override fun onStart() {
        super.onStart()

        binding.backNavigation.setOnClickListener { onBackClick(it) }
        // requireContext throws if the fragment is detached; onStart runs only while it is
        // attached, and each start replaces the grid's adapter with a new one.
        binding.gridview.adapter = HomeMenuAdapter(requireContext())
    }

    private fun onBackClick(view: View) {
        onBackPressed2()
    }

    override fun onBackPressed2(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }


    companion object {
        @JvmStatic
        fun create() = HelpVideosFragment()
    }
}
