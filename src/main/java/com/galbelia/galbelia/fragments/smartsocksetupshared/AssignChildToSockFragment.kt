/*
 * Lets the user link a sock being set up to a service entry, then moves on to the next setup
 * screen. Before any UI is drawn, onCreate makes sure a service key is in the store: if none is
 * set, it looks up a service by the sock setup DSN, or by the DSN of a completed registration, and
 * dispatches its id. onStart reads that key, the device type and the dream onboarding flag from
 * the global store to build the list adapter, and onStop detaches it. The Next button picks a
 * full-screen destination by device API version.
 */
package com.galbelia.galbelia.fragments.smartsocksetupshared

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.PrileNixAnalytics
import databinding.ChildSelectionBinding
import app.models.SetupState
import app.navigation.Destination
import app.onboarding2.OnboardingStep
import app.state.AccountState as AppState
import app.ui.adapters.SmartSockChildAdapter
import app.util.findServiceByDsn
import app.util.owletActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment

class AssignChildToSockFragment : OwletFragment(R.layout.fragment_assign_child_to_sock),
    SmartSockChildAdapter.ChildSelectListener {

    private val binding by viewBindingFragment(FragmentBinder)

    /**
     * Null when the stored device type is not an ApiVersionState, in which case onNextClicked
     * throws.
     */
    private val deviceType: AppState.ApiVersionState?
        get() = GalbeLiaApp.store.state.app.navigationState.deviceSetupState.deviceType as? AppState.ApiVersionState

    /**
     * Builds a new analytics object on every read, from the current dream onboarding flag.
     */
    private val flags: PrileNixAnalytics
        get() = PrileNixAnalytics(GalbeLiaApp.store.stateFlow.value.sock.featureFlagState.dreamOnboarding.value)

    private val childName: String
        get() = GalbeLiaApp.store.state.app.navigationState.deviceSetupState.serviceKey.orEmpty()

    companion object {
        @JvmStatic
        fun create() = AssignChildToSockFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lookup runs only when no service key has been stored yet.
        if (childName.isEmpty()) {
            // Fall back to the DSN of a freshly registered sock when none is selected
            val dsnFromSelector = GalbeLiaApp.store.state.app.sockSetupState.dsn.ifEmpty {
                val setup = GalbeLiaApp.store.state.sock.aylaState.aylaSetupState
                if (setup is SetupState.RegistrationCompleted) {
                    setup.dsn
                } else {
                    ""
                }
            }
            val service = GalbeLiaApp.store.state.core
                .findServiceByDsn(dsnFromSelector)
            // With no matching service, nothing is dispatched and the adapter gets an empty key.
            if (service != null) {
                GalbeLiaApp.store.dispatch(DeviceSetupAction.SetServiceKey(service.id))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        binding.upNavigation.setOnClickListener {
            onBackClicked(it)
        }

        binding.nextButton.setOnClickListener { onNextClicked(it) }
        binding.childSelectionList.apply {
            layoutManager = LinearLayoutManager(context)
            // A fresh adapter is built on each start, reading the key, type and flag as they are
            // at that moment.
            adapter = SmartSockChildAdapter(
                serviceKey = childName,
                deviceType = deviceType,
                prileNixTutorialLogger = flags,
                listener = this@AssignChildToSockFragment
            )
        }
    }

    private fun onBackClicked(view: View) {
        owletActivity().onBackPressed()
    }

    private fun onNextClicked(view: View) {

        // Picks the destination for the v2, v3 or dream device type. For dream devices, a true
        // flag ends setup, while a false one goes to the same OTA step as v3. A null anywhere in
        // this chain reaches the elvis and throws instead of navigating.
        deviceType?.chooseThreeWay(
            v2Value = Destination.YoureOwlSet(OnboardingStep.None),
            v3Value = Destination.SockSetupOtaUpdatingV3(OnboardingStep.BabyReadings),
            dreamValue = if (GalbeLiaApp.store.state.sock.featureFlagState.dreamOnboarding.value) {
                Destination.SockSetupFinished
            } else {
                Destination.SockSetupOtaUpdatingV3(OnboardingStep.BabyReadings)
            }
        )?.run {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(this))
        } ?: throw IllegalArgumentException("deviceType is null")
    }

    override fun onStop() {
        super.onStop()
        // Detaches the adapter so the list does not keep it after the fragment stops.
        binding.childSelectionList.adapter = null
    }

    override fun onAddChild() {
        // Adding a child leaves this flow through the CameraSetupCancelled destination.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupCancelled))
    }

    /**
     * Reassignment needs no action on this screen.
     */
    override fun onReassigned() {
    }

    /**
     * Passed to viewBindingFragment to bind the fragment's root view.
     */
    private object FragmentBinder : (View) -> ChildSelectionBinding {
        override fun invoke(p1: View): ChildSelectionBinding = ChildSelectionBinding.bind(p1)
    }
}
