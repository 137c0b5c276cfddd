/*
 * Lists the Wi-Fi access points found during sock setup and lets the user pick one. On view
 * creation it collects the view model's state while the view is at least STARTED, starts a search,
 * and installs a list adapter whose clicks go back to the view model. Each state decides whether
 * the progress indicator, the empty message or the list is shown.
 */
package com.galbelia.galbelia.fragments.smartsocksetupshared

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbelia.galbelia.R
import app.databinding.AccessPointListBinding as FragmentSelectWifiRouterBinding
import com.galbelia.galbelia.fragments.OwletFragment
import app.ui.adapters.AccessPointAdapter as SetupDeviceAccessPointAdapter
import com.galbelia.galbelia.utils.viewBindingFragment
import app.setup2.SockSetupViewModel5 as SockSetupSelectWifiRouterViewModel
import app.setup2.SockSetupViewModel5.SockSetupState as UiState
import kotlinx.coroutines.launch
import app.models.AccessPoint
import org.kodein.di.android.x.viewmodel.viewModel

class SockSetupSelectWifiRouterFragment :
    OwletFragment(R.layout.fragment_select_wifi_router) {

    companion object {
        @JvmStatic fun newInstance() = SockSetupSelectWifiRouterFragment()
    }

    private val binding by viewBindingFragment(FragmentSelectWifiRouterBinding::bind)
    private val viewModel: SockSetupSelectWifiRouterViewModel by viewModel()

    /**
     * Passes the tapped access point straight to the view model; the adapter gets this handler
     * when it is created.
     */
    private val onAccessPointClick: (AccessPoint) -> Unit = { accessPoint -> viewModel.selectAccessPoint(accessPoint) }

    fun renderState(uiState: UiState) = with(binding) {
        // Any state other than these three leaves the views as they are.
        when (uiState) {
            is UiState.Idle -> {
                progress.isVisible = true
                noNearbyDevices.isVisible = false
                accessPointsRecyclerView.isVisible = false
            }

            is UiState.Empty -> {
                noNearbyDevices.isVisible = true
                progress.isVisible = false
                accessPointsRecyclerView.isVisible = false
            }

            is UiState.AccessPointsFound -> {
                accessPointsRecyclerView.isVisible = true
                progress.isVisible = false
                noNearbyDevices.isVisible = false
                // The cast relies on the adapter set in onViewCreated; collection waits until the
                // view is STARTED, which comes after that assignment.
                val adapter = accessPointsRecyclerView.adapter as SetupDeviceAccessPointAdapter
                adapter.setAccessPoints(uiState.accessPoints)
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle stops collecting when the view stops and starts again on
                // restart, so the views are redrawn on return.
                viewModel.state.collect(::renderState)
            }
        }

        // Get access points
        viewModel.searchAccessPoints()

        accessPointsRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = SetupDeviceAccessPointAdapter(onAccessPointClick)
        }
        // The up button goes through the same back handling and ignores its result.
        upNavigation.setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed(): Boolean {
        // Whether the back press counts as handled is whatever connectBase returns.
        return viewModel.connectBase()
    }
}
