/*
 * Lets the user pick which child a camera's service is assigned to during camera setup. Each
 * onStart looks up the service in the app store, sets the title, back and next controls, and
 * builds a SmartSockChildAdapter that calls back into this fragment. The next button starts
 * disabled and dimmed while the service has no user key, and only the adapter's onReassigned
 * callback turns it back on. Leaving the screen always means dispatching a full-screen navigation
 * action, and onStop detaches the adapter that onStart created.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.PrileNixAnalytics as PrileNixSessionState
import app.navigation.Destination
import app.setup2.SetupViewModelBase
import app.setup2.diViewModel
import app.state3.AppState2
import app.ui.adapters.SmartSockChildAdapter
import app.util.findServiceByDsn
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.ChildSelectionBinding as FragmentAssignChildToCameraBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.MonitoreeInfoAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.serviceUserKey

class AssignChildToCameraFragment : OwletFragment(R.layout.fragment_assign_child_to_camera), SmartSockChildAdapter.ChildSelectListener {

    private val binding by viewBindingFragment(FragmentAssignChildToCameraBinding::bind)
    private val featureFlags: SetupViewModelBase by diViewModel()

    /**
     * Read lazily from the "camera-setup-dsn" argument that newInstance stores; becomes an empty
     * string when there are no arguments or no such key.
     */
    private val dsn: String by lazy { arguments?.getString("camera-setup-dsn") ?: "" }
    /**
     * Set again on every onStart. If neither lookup finds a service it stays null, so the list
     * gets no adapter and the next button stays disabled.
     */
    private var service: Reference.Service? = null

    override fun onStart() {
        super.onStart()
        val serviceKey = (GalbeLiaApp.store.state as AppState2).app.navigationState.deviceSetupState.serviceKey
        // Without a stored service key, the service is looked up by the camera's DSN
        service = if (serviceKey.isNullOrEmpty())
            (GalbeLiaApp.store.state as AppState2).core.user.findServiceByDsn(dsn)
        else
            (GalbeLiaApp.store.state as AppState2).core.user.services[serviceKey]

        // The title is replaced only when isDeviceOnline returns true; otherwise the layout's own
        // text stays.
        if (featureFlags.isDeviceOnline()) binding.pageTitle.text = getString(R.string.camera_2_warnings_title)

        binding.upNavigation.setOnClickListener { onBackPressed() }

        binding.navNext.apply {
            // A null service also reaches this branch, because the safe call yields null and
            // isNullOrEmpty treats null as empty.
            if (service?.serviceUserKey.isNullOrEmpty()) {
                container.isEnabled = false
                container.alpha = 0.5f
            }
            container.setOnClickListener {
                // Clears the device in the store before moving on to the settings home.
                GalbeLiaApp.store.dispatch(MonitoreeInfoAction.SetDevice(null))
                GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.SettingsHome))
            }
        }

        binding.childSelectionList.run {
            // The adapter gets the service id, the device type from setup state and the wrapped
            // onboarding flag. This fragment is its listener.
            service?.let {

                layoutManager = LinearLayoutManager(context)
                adapter = SmartSockChildAdapter(it.id, getChildAssignment(), getSetupFlags(), this@AssignChildToCameraFragment)
            }
        }
    }

    override fun onStop() {
        // onStart builds a new adapter each time, so it is dropped here and the list holds none
        // while the fragment is stopped.
        binding.childSelectionList.adapter = null
        super.onStop()
    }

    /**
     * Adapter callback that makes next clickable again and restores full opacity after the
     * half-opacity dimming in onStart.
     */
    override fun onReassigned() {
        binding.navNext.container.isEnabled = true
        binding.navNext.container.alpha = 1.0f
    }

    override fun onAddChild() {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupCancelled))
    }
    /**
     * The plan of the device being set up; null when none is chosen.
     */
    private fun getChildAssignment() = (GalbeLiaApp.store.state as AppState2).app.navigationState.deviceSetupState.deviceType
    /**
     * Unlike the other lookups, this reads stateFlow.value instead of store.state and wraps the
     * dreamOnboarding flag in PrileNixSessionState.
     */
    private fun getSetupFlags() = PrileNixSessionState((GalbeLiaApp.store.stateFlow.value as AppState2).sock.featureFlagState.dreamOnboarding.value)

    companion object {
        @JvmStatic
        fun newInstance(dsn: String) = AssignChildToCameraFragment().apply { arguments = Bundle().apply { putString("camera-setup-dsn", dsn) } }
    }

    override fun onBackPressed(): Boolean {
        // Also used by the up button. It returns true so the back press counts as handled.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }
}
