/*
 * Shows an info page whose only actions are exits: the up-navigation control and the back key both
 * call the view model's showFullScreen.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.R
import app.databinding.UpNavigationBinding as FragmentLiveHealthReadingsInfoBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import org.kodein.di.android.x.viewmodel.viewModel
import app.setup2.FullScreenViewModel

class LiveHealthReadingsInfoFragment : OwletFragment(R.layout.fragment_live_health_readings_info) {

    companion object {
        @JvmStatic
        fun newInstance() = LiveHealthReadingsInfoFragment().apply {
            // Sets an empty argument bundle, since the fragment reads no arguments.
            arguments = Bundle()
        }
    }

    /**
     * Binds the layout through the up-navigation binding type, so upNavigation is the only view
     * used here.
     */
    private val binding by viewBindingFragment(FragmentLiveHealthReadingsInfoBinding::bind)
    private val viewModel: FullScreenViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.upNavigation.setOnClickListener {
            onInfoButtonClicked()
        }
    }

    /**
     * Returns showFullScreen's result, so the view model decides whether the back press is
     * consumed.
     */
    override fun onBackPressed(): Boolean = viewModel.showFullScreen()

    private fun onInfoButtonClicked() {
        viewModel.showFullScreen()
    }
}
