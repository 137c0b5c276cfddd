/*
 * Shows the version 3 battery info page, whose only behavior here is a close button that goes back
 * through onBackPressed2.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.R
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.ChangeTitleBinding as FragmentBatteryV3Binding

class BatteryV3Fragment : InfoFragment(R.layout.fragment_battery_v3) {
    private val binding by viewBindingFragment(FragmentBatteryV3Binding::bind)


    override fun onStart() {
        super.onStart()
        // The listener is set again on every start; setting it replaces the previous one.
        binding.closeButton.button.setOnClickListener { onFooterButtonClick(this, it) }
    }

    companion object {
        @JvmStatic
        fun newInstance(): BatteryV3Fragment {
            val fragment = BatteryV3Fragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private fun onFooterButtonClick(fragment: BatteryV3Fragment, view: View) {
        fragment.onBackPressed2()
    }
}
