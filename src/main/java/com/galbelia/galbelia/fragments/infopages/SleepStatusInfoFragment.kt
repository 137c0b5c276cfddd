/*
 * Shows an info page about sleep status, titled with the baby's name, with separate sock and
 * camera sections that can each be hidden. newInstance packs the name and the two visibility flags
 * into the arguments Bundle, and onCreateView reads them back while inflating the view. The done
 * button closes the page through onBackPressed.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.galbelia.galbelia.R
import app.databinding.SleepStatusInfoBinding

class SleepStatusInfoFragment : InfoFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val babyName = arguments?.getString(BABY_NAME_KEY) ?: getString(R.string.baby)
        val binding = SleepStatusInfoBinding.inflate(inflater, container, false).apply {
            titleLabel.text = getString(R.string.sleep_status_tooltip_title, babyName)
            // Bundle.getBoolean returns false for a missing key, so the true default applies only
            // when there are no arguments at all. A Bundle without this key hides the section.
            sockLayout.isVisible = arguments?.getBoolean(SHOW_SOCK_KEY) ?: true
            camLayout.isVisible = arguments?.getBoolean(SHOW_CAM_KEY) ?: true
            doneButton.setOnClickListener(this@SleepStatusInfoFragment::onBackClicked)
        }


        return binding.root
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        onBackPressed()
    }

    companion object {
        private const val BABY_NAME_KEY = "babyNameKey"
        private const val SHOW_SOCK_KEY = "showSockKey"
        private const val SHOW_CAM_KEY = "showCamKey"

        @JvmStatic
        fun newInstance(babyName: String, showSockInfo: Boolean, showCamInfo: Boolean): SleepStatusInfoFragment {
            return SleepStatusInfoFragment().apply {
                this.arguments = Bundle().apply {
                    this.putString(BABY_NAME_KEY, babyName)
                    this.putBoolean(SHOW_SOCK_KEY, showSockInfo)
                    this.putBoolean(SHOW_CAM_KEY, showCamInfo)
                }
            }
        }
    }

}
