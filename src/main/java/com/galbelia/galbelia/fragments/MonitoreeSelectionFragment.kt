/*
 * Lists monitorees in a RecyclerView and, on start, may ask the store to show a clean sock
 * reminder based on the current app state. A new adapter is built in each onStart, registered in
 * onResume, unregistered in onPause and detached in onStop, so it lives only while the fragment is
 * started. The four query helpers each read a single snapshot of the store's state without
 * subscribing to changes.
 */
package com.galbelia.galbelia.fragments

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapters.MonitoreeListAdapter
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.MonitoreeListBinding as FragmentMonitoreeListBinding
import app.state3.AppState2
import app.util.ServiceQueries
import app.util.resolveColor

class MonitoreeSelectionFragment : OwletFragment(R.layout.fragment_monitoree_list) {
    private val binding by viewBindingFragment(FragmentMonitoreeListBinding::bind)

    private var fullScreen: Boolean = false
    /**
     * Assigned in onStart, which the lifecycle always runs before onResume or onPause touch it.
     */
    private lateinit var monitoreeAdapter: MonitoreeListAdapter

    private fun applyStatusBarColor() {
        activity?.let {
            it.window.statusBarColor =
                resolveColor(it, R.color.header_background, it.theme)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fullScreen = it.getBoolean("full-screen")
            applyStatusBarColor()
        }
    }

    override fun onPause() {
        monitoreeAdapter.unregister()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        monitoreeAdapter.register()
    }

    override fun onStart() {
        super.onStart()
        binding.monitoreeList.apply {
            layoutManager = LinearLayoutManager(context)
            monitoreeAdapter = MonitoreeListAdapter()
            adapter = monitoreeAdapter
        }
        binding.monitoreeList.adapter?.notifyDataSetChanged()

        // Show the clean sock reminder only when all of these conditions hold
        if (hasMonitoree() && isSettingEnabled() && !hasSelectedDevice() && hasServices()) {
            // Reached only when the && chain holds; evaluation stops at the first false check, so
            // with no monitorees the other three state reads are skipped.
            GalbeLiaApp.store.dispatch(NavigationAction.ShowCleanSockReminderBottomSheet)
        }
    }

    override fun onStop() {
        // Detaching here pairs with the fresh adapter created in the next onStart, so the list
        // never keeps an adapter from an earlier start.
        binding.monitoreeList.adapter = null
        super.onStop()
    }

    private fun hasServices(): Boolean {
        // The cast throws ClassCastException if the store's state is not an AppState2; the same
        // holds for the other three helpers.
        return ServiceQueries.hasSocks(
            (GalbeLiaApp.store.stateFlow
                .value as AppState2).core.firebaseDatabase.services.values
        )
    }

    private fun hasMonitoree(): Boolean {
        return (GalbeLiaApp.store.stateFlow
            .value as AppState2).core.monitorees.monitorees.isNotEmpty()
    }

    private fun isSettingEnabled(): Boolean {
        return (GalbeLiaApp.store.stateFlow
            .value as AppState2).core.sharedPreferencesState.isNpsEnabled
    }

    private fun hasSelectedDevice(): Boolean {
        // True means a monitoree is already selected, which suppresses the reminder.
        return (GalbeLiaApp.store.stateFlow
            .value as AppState2).app.navigationState.selectedMonitoree != null
    }

    companion object MonitoreeSelectionFragmentFactory {
        @JvmStatic
        fun newInstance(fullScreen: Boolean): MonitoreeSelectionFragment {
            val fragment = MonitoreeSelectionFragment()
            val args = Bundle()
            // Read back in onCreate under the same "full-screen" key.
            args.putBoolean("full-screen", fullScreen)
            fragment.arguments = args
            return fragment
        }
    }
}
