/*
 * Shows the Wi-Fi networks found during setup and lets the user pick one. On view creation it
 * collects the view model's state while the view is at least STARTED, sets up the list adapter and
 * button listeners, then starts a network search. Each state is drawn by renderState, which
 * switches the progress indicator, the list and the pull-to-refresh spinner. Row taps,
 * pull-to-refresh, the button for a network that isn't listed, and back navigation all go to the
 * view model.
 */
package com.galbelia.galbelia.fragments.dreamsocksetup

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbelia.galbelia.R
import app.databinding.WifiListBinding as FragmentPrileNixSetupSelectWifiRouterBinding
import com.galbelia.galbelia.fragments.OwletFragment
import app.ui.adapters.AccessPointAdapter as SetupDeviceAccessPointAdapter
import com.galbelia.galbelia.utils.viewBindingFragment
import app.setup2.SockSetupViewModel5 as SockSetupSelectWifiRouterViewModel
import kotlinx.coroutines.launch
import app.models.AccessPoint
import org.kodein.di.android.x.viewmodel.viewModel

class PrileNixSetupSelectWifiRouterFragment :
    OwletFragment(R.layout.fragment_dream_sock_setup_select_wifi_router) {

    companion object {
        fun createFragment(): PrileNixSetupSelectWifiRouterFragment {
            return PrileNixSetupSelectWifiRouterFragment()
        }
    }

    private val viewModel: SockSetupSelectWifiRouterViewModel by viewModel()
    private val binding: FragmentPrileNixSetupSelectWifiRouterBinding by viewBindingFragment(FragmentPrileNixSetupSelectWifiRouterBinding::bind)
    /**
     * Tapping a row hands its AccessPoint straight to the view model; the screen keeps no
     * selection of its own.
     */
    private val accessPointListener: (AccessPoint) -> Unit =
        { accessPoint -> viewModel.selectAccessPoint(accessPoint) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it
        // on return, so renderState only touches views while they are visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state -> renderState(state) }
            }
        }

        // Collection stays suspended until STARTED, so this adapter exists before renderState
        // casts wifiRecyclerView.adapter to this type.
        binding.wifiRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SetupDeviceAccessPointAdapter(onAccessPointSelected = accessPointListener)
        }

        binding.apply {
            upNavigation.setOnClickListener {
                onBackPressed()
            }
            doNotSeeNetworkButton.setOnClickListener {
                viewModel.navigateToCompleteSetup()
            }
            refreshLayout.setOnRefreshListener {
                viewModel.searchAccessPoints()
            }
        }

        // Starts the first search each time the view is created; later searches come only from
        // pull-to-refresh.
        viewModel.searchAccessPoints()
    }

    /**
     * Idle shows only the spinner. Empty hides both the spinner and the list and ends any refresh.
     * AccessPointsFound shows the list and replaces its contents.
     */
    fun renderState(uiState: SockSetupSelectWifiRouterViewModel.SockSetupState) {
        when (uiState) {
            is SockSetupSelectWifiRouterViewModel.SockSetupState.Idle -> {
                binding.apply {
                    progress.isVisible = true
                    wifiRecyclerView.isVisible = false
                }
            }
            is SockSetupSelectWifiRouterViewModel.SockSetupState.Empty -> {
                binding.apply {
                    refreshLayout.isRefreshing = false
                    progress.isVisible = false
                    wifiRecyclerView.isVisible = false
                }
            }

            is SockSetupSelectWifiRouterViewModel.SockSetupState.AccessPointsFound -> {
                binding.wifiRecyclerView.isVisible = true
                binding.apply {
                    refreshLayout.isRefreshing = false
                    progress.isVisible = false
                    (wifiRecyclerView.adapter as SetupDeviceAccessPointAdapter).setAccessPoints(
                        uiState.accessPoints
                    )
                }
            }
        }
    }

    /**
     * Returns whatever connectBase reports; the up-navigation listener calls this too but ignores
     * the result.
     */
    override fun onBackPressed(): Boolean {
        return viewModel.connectBase()
    }
}
