/*
 * Builds the account screen: each start wires five rows to store dispatches and attaches fresh
 * list adapters, and each stop detaches the child-profile adapter. Every row handler sends an
 * action through the shared GalbeLiaApp store, mostly a full-screen navigation destination, so
 * what a row does is set by its handler's dispatch.
 */
package com.galbelia.galbelia.fragments.account

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.EntryPoint
import app.databinding.AccountDevicesBinding as FragmentAccountManagementBinding
import app.navigation.Destination
import app.ui.adapters.ChildListAdapter
import app.ui.adapters.DeviceListAdapter2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.BottomNavTab
import com.galbelia.galbelia.utils.viewBindingFragment

class AccountManagementFragment : OwletFragment(R.layout.fragment_account_management) {
    private val binding by viewBindingFragment(FragmentAccountManagementBinding::bind)

    override fun onStart() {
        super.onStart()

        binding.myProfile.setOnClickListener { onPrivacyClick(it) }
        binding.helpVideos.setOnClickListener { onGuideClick(it) }
        binding.helpLayout.setOnClickListener { onTermsClick(it) }
        binding.addChildLayout.setOnClickListener { onResetDeviceSetupClick(it) }
        binding.addDeviceLayout.setOnClickListener { onAccountTabClick(it) }

        binding.childProfileList.apply {
            layoutManager = LinearLayoutManager(context)
            // setHasStableIds runs inside apply, before the adapter is assigned, because
            // RecyclerView.Adapter rejects this change once observers are registered.
            adapter = ChildListAdapter().apply { setHasStableIds(true) }
        }

        binding.deviceList.apply {
            layoutManager = LinearLayoutManager(context)
            // The device adapter is replaced on every start but, unlike the child list, is not
            // cleared in onStop.
            adapter = DeviceListAdapter2()
        }
    }

    override fun onStop() {
        // Only the child list's adapter is detached; onStart builds a new one on the next start.
        binding.childProfileList.adapter = null
        super.onStop()
    }

    private fun onPrivacyClick(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.ErrorRetry))
    }

    private fun onGuideClick(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.GUIDE))
    }


    private fun onTermsClick(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.ErrorDismissed))
    }

    private fun onResetDeviceSetupClick(view: View) {
        // Setup state is reset first, then the cancelled-camera destination is shown, in that
        // dispatch order.
        GalbeLiaApp.store.dispatch(DeviceSetupAction.ResetDeviceSetup)
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupCancelled))
    }

    private fun onAccountTabClick(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.WhichDeviceDoYouHave(EntryPoint.ACCOUNT_TAB)))
    }

    companion object {
        @JvmStatic
        fun create() = AccountManagementFragment().apply { arguments = Bundle() }
    }
}
