package com.galbelia.galbelia.fragments.history

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import databinding.FragmentDreamSleepEventDetailBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.android.x.viewmodel.viewModel
import viewmodels.DreamSleepEventDetailViewModel
import app.setup2.SleepEventsViewModel2
import app.setup2.UiState

class DreamSleepEventDetailFragment :
    Fragment(R.layout.fragment_dream_sleep_event_detail),
    DIAware {
  /**
   * The DI container comes from the hosting activity, so both view models are resolved from the
   * activity's bindings.
   */
  override val di: DI by closestDI { requireActivity() }

  private val eventViewModel: DreamSleepEventDetailViewModel by viewModel()
  private val graphViewModel: SleepEventsViewModel2 by viewModel()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Both view model flows are collected while the view is started
    viewLifecycleOwner.lifecycleScope.launch {
      // Collection starts each time the view reaches STARTED and is cancelled when it stops.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // launchIn starts each flow in its own child coroutine, so the two flows are collected
        // side by side.
        eventViewModel.uiState.onEach(::renderState).launchIn(this)
        graphViewModel.eventsState.onEach(::renderEventsState).launchIn(this)
      }
    }
  }

  private fun renderEventsState(state: UiState) {}

  private fun renderState(state: DreamSleepEventDetailViewModel.UiState) {}

  val binding by viewBinding(FragmentDreamSleepEventDetailBinding::bind)
}
