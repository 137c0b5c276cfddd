/*
 * Shows the video clips info page, whose only wired behaviour is a close button that dispatches
 * the hide-info navigation action to the global store.
 */
package com.galbelia.galbelia.fragments.infopages

import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.ScrollHeaderBinding

class VideoClipsInfoFragment : InfoFragment(R.layout.fragment_video_clips_info) {

    private val binding: ScrollHeaderBinding by viewBindingFragment(ScrollHeaderBinding::bind)

    override fun onStart() {
        super.onStart()
        // Attached in onStart, so the listener is set again on every restart. Each call replaces
        // the previous listener rather than adding one.
        binding.close.button.setOnClickListener(::onHideInfoClick)
    }

    companion object {

        @JvmStatic
        fun newInstance(): VideoClipsInfoFragment {
            return VideoClipsInfoFragment()
        }

        private fun onHideInfoClick(@Suppress("UNUSED_PARAMETER") button: View) {
            GalbeLiaApp.store.dispatch(NavigationAction.HideInfoNavigationAction)
        }
    }

}
