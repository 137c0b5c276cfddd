/*
 * Shows a setup education screen about sock placement. onStart wires the up and next buttons,
 * decides whether to offer the skip link and loads five raw animations into their image views.
 * Next and skip both dispatch a full-screen navigation to CameraTutorialDone, while up and back go
 * to DefaultState.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.ViewTarget
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.SockV3EducationPlacementBinding as FragmentSockV3SetupEducationPlacementBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.glide.ImageLoader
import app.navigation.Destination
import app.state3.AppState2

class SockV3SetupEducationPlacement :
    OwletFragment(R.layout.fragment_sock_v3_setup_education_placement) {
    private val binding by viewBindingFragment(FragmentSockV3SetupEducationPlacementBinding::bind)

    /**
     * Each load targets its own view independently. Only the Glide target of the last load, for
     * the pulsing-green check image, is returned.
     */
    private fun loadGifs(): ViewTarget<ImageView, Drawable> = with(binding) {
        ImageLoader.with(this@SockV3SetupEducationPlacement)
            .load(R.raw.sock_v3_base_searching_green)
            .into(sockV3EducationSearchingGreen)

        ImageLoader.with(this@SockV3SetupEducationPlacement)
            .load(R.raw.sock_v3_align_notch)
            .into(sockV3Education1AlignToNotch)

        ImageLoader.with(this@SockV3SetupEducationPlacement)
            .load(R.raw.sock_v3_toe_strap)
            .into(sockV3Education2ToeStrap)

        ImageLoader.with(this@SockV3SetupEducationPlacement)
            .load(R.raw.sock_v3_ankle_strap)
            .into(sockV3Education3AnkleStrap)

        ImageLoader.with(this@SockV3SetupEducationPlacement)
            .load(R.raw.sock_v3_pulsing_green)
            .into(icSockPlacementCheckBase)
    }

    private fun setupHelpButton() {
        // The skip link appears only when the stored preference flag is set. When it is not set,
        // the view is hidden and no listener is attached.
        if ((GalbeLiaApp.store.state as AppState2).core.sharedPreferencesState.didShowInSetupDreamEducation) {
            binding.skipV3EducationPage.visibility = View.VISIBLE
            binding.skipV3EducationPage.setOnClickListener {
                GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraTutorialDone))
            }
        } else {
            binding.skipV3EducationPage.visibility = View.GONE
        }
    }

    private fun openFullScreen() {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraTutorialDone))
    }

    override fun onStart() {
        super.onStart()
        binding.run {
            upNavigation.setOnClickListener {
                this@SockV3SetupEducationPlacement.onBackPressed2()
            }

            nextBar.nextButton.setOnClickListener {
                openFullScreen()
            }

            setupHelpButton()
            // Animations are reloaded on every start, after the listeners and the skip link
            // visibility are set.
            loadGifs()
        }
    }

    override fun onBackPressed2(): Boolean {
        // Returns true so the back press counts as handled after dispatching DefaultState.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(): SockV3SetupEducationPlacement {
            return SockV3SetupEducationPlacement()
        }
    }
}
