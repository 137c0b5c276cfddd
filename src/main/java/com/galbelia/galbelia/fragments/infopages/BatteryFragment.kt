/*
 * Shows the sock battery info page, pointing its learn-more button at the battery help link from
 * remote config and closing through onBackPressed2.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.BatteryInfoBinding as FragmentBatteryBinding
import app.state3.AppState2

class BatteryFragment : InfoFragment(R.layout.fragment_battery) {
    private val binding by viewBindingFragment(FragmentBatteryBinding::bind)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Read from the store once per view creation, so the link matches the remote config at
        // that time.
        val linkUrl =     (GalbeLiaApp.store().state as AppState2).core.remoteConfigState.helpLinks.learn_about_sock_battery

        binding.buttonLearnAboutBattery.url = linkUrl

        binding.closeButton.button.setOnClickListener { onFooterButtonClick(this, it) }
    }

    companion object {
        @JvmStatic
        fun newInstance(): BatteryFragment {
            val fragment = BatteryFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private fun onFooterButtonClick(fragment: BatteryFragment, view: View) {
        fragment.onBackPressed2()
    }
}
