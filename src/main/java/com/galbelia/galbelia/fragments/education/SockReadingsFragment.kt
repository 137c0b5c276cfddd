/*
 * Shows the sock readings education page using data from the global store. The wiggling-feet text
 * uses the selected monitoree's first name, and the help link comes from remote config. Close and
 * system back both dispatch ShowFullScreen to the default destination.
 */
package com.galbelia.galbelia.fragments.education

import android.view.View
import app.databinding.VitalsInfoBinding
import app.navigation.Destination
import app.util.openUrl
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment

/**
 * Education page explaining sock readings.
 */
class SockReadingsFragment : OwletFragment(R.layout.fragment_sock_readings_education) {
    private val binding by viewBindingFragment(VitalsInfoBinding::bind)
    override fun onStart() {
        super.onStart()

        binding.backNavigation.setOnClickListener(this::onCloseClicked)
        binding.learnAboutMovementLayout.setOnClickListener(this::onHelpClicked)

        // If no monitoree is selected or it has no first name, the localized baby string fills the
        // placeholder; the text is rebuilt on each onStart, so it follows the current selection.
        binding.wigglingFeetSummary.text = getString(
            R.string.wiggling_foot_will_appear,
            GalbeLiaApp.store().state.app.navigationState.selectedMonitoree?.firstName
                ?: getString(R.string.baby)
        )
    }

    override fun onBackPressed2(): Boolean {
        GalbeLiaApp.store().dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Close reuses the back handler so both paths dispatch the same navigation action.
        this.onBackPressed2()
    }

    private fun onHelpClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        val url = GalbeLiaApp.store().state.core.remoteConfigState.helpLinks.learn_about_movement_detection
        // When the fragment is detached, context is null and no URL is opened.
        context?.openUrl(url)
    }

    companion object {
        @JvmStatic
        fun newInstance(): SockReadingsFragment = SockReadingsFragment()
    }
}
