/*
 * Shows a pull-to-refresh list of messages and picks one of two layouts when its view is created,
 * based on how many child monitorees the app store holds. onCreateView chooses and stores the
 * binding, and onViewCreated sets up that layout's views and starts collecting the view model's UI
 * state. Each emitted state goes through renderState, which stops the refresh spinner, passes the
 * messages to the adapter and may set a week title. Every helper branches on the binding's
 * concrete type, so the binding must be assigned before any of them run.
 */
package com.galbelia.galbelia.fragments.guide

import app.ui.adapters.BabySwitchAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.state3.AppState2 as AppState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import app.databinding.GuideTabBinding
import app.databinding.GuideTabBinding2 as GuideTabLegacyBinding
import app.inbox.InboxAdapter2 as InboxAdapter
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.state.AppReducer
import app.setup2.InboxViewModel

class GuideTabFragment : OwletFragment() {

    private val viewModel: InboxViewModel by viewModel()
    /**
     * Typed as the common ViewBinding supertype so it can hold either layout. It is assigned in
     * onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ViewBinding
    /**
     * Created once per fragment instance and attached to the recycler of each new view, so the
     * messages it holds outlive a recreated view.
     */
    private val guideAdapter = InboxAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The store is read only here, so the layout choice stays fixed for the life of this view.
        // For example, with exactly one child the count is 1, which is not above 1, so the legacy
        // layout is inflated.
        val state = GalbeLiaApp.store.state as AppState
        // With more than one child the layout with the baby switcher is used
        binding = if (AppReducer.getChildMonitorees(state.core.monitorees).size > 1) {
            GuideTabBinding.inflate(inflater, container, false)
        } else {
            GuideTabLegacyBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is tied to the view lifecycle and runs only while the view is STARTED. It
        // stops when the view stops and restarts on the next start, so rendering never touches a
        // destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiStateFlow.collect { state -> renderState(state) }
            }
        }

        val guide = getString(R.string.guide)
        when (val b = binding) {
            is GuideTabBinding -> {
                // The multi-child layout hides the gradient header and shows the switcher and top
                // bar. The legacy branch below does the opposite.
                b.guideGradientTitle.visibility = View.GONE
                b.guideGradient.visibility = View.GONE
                b.guideBabySwitcher.visibility = View.VISIBLE
                b.guideTopBar.visibility = View.VISIBLE

                b.guideRecyclerView.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                b.guideGradientTitle.text = guide
                b.guideRecyclerView.adapter = guideAdapter
                // A swipe only asks the view model to refresh. The spinner is turned off later by
                // updateRefreshing, once a state reports that refreshing has finished.
                b.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
                b.swipeRefresh.setColorSchemeColors(resources.getColor(R.color.mint_dark))
                b.swipeRefresh.setProgressBackgroundColorSchemeColor(
                    resources.getColor(R.color.primary_background)
                )

                b.guideBabySwitcher.layoutManager = LinearLayoutManager(
                    b.guideBabySwitcher.context, LinearLayoutManager.HORIZONTAL, false
                )
                b.guideBabySwitcher.adapter = BabySwitchAdapter()
            }
            is GuideTabLegacyBinding -> {
                b.guideGradientTitle.visibility = View.VISIBLE
                b.guideGradient.visibility = View.VISIBLE
                b.guideBabySwitcher.visibility = View.GONE
                b.guideTopBar.visibility = View.GONE

                b.guideRecyclerView.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                b.guideGradientTitle.text = guide
                b.guideRecyclerView.adapter = guideAdapter
                b.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
                b.swipeRefresh.setColorSchemeColors(resources.getColor(R.color.mint_dark))
                b.swipeRefresh.setProgressBackgroundColorSchemeColor(
                    resources.getColor(R.color.primary_background)
                )

                b.guideBabySwitcher.layoutManager = LinearLayoutManager(
                    b.guideBabySwitcher.context, LinearLayoutManager.HORIZONTAL, false
                )
                b.guideBabySwitcher.adapter = BabySwitchAdapter()
            }
        }
    }

    private fun renderState(state: InboxViewModel.UiState) {
        updateRefreshing(state.isRefreshing)
        guideAdapter.updateMessages(state.messages)

        // Zero weeks leaves both titles as they are. For example, with 12 weeks the week_number
        // string is formatted with 12 and written to both titles.
        if (state.birthdayWeeks != 0) {
            showWeekNumber(state.birthdayWeeks)
        }
    }

    private fun updateRefreshing(isRefreshing: Boolean) {
        when (val b = binding) {
            is GuideTabBinding -> {
                // The spinner is only ever cleared here. It is switched on by the layout's own
                // swipe gesture, not by the state.
                if (!isRefreshing) b.swipeRefresh.isRefreshing = false
            }
            is GuideTabLegacyBinding -> {
                if (!isRefreshing) b.swipeRefresh.isRefreshing = false
            }
        }
    }

    private fun showWeekNumber(weeks: Int) {
        val weekTitle = getString(R.string.week_number, weeks)
        when (val b = binding) {
            is GuideTabBinding -> {
                b.guideTitle.text = weekTitle
                b.guideGradientTitle.text = weekTitle
            }
            is GuideTabLegacyBinding -> {
                b.guideTitle.text = weekTitle
                b.guideGradientTitle.text = weekTitle
            }
        }
    }

    companion object {
        /**
         * Lets Java callers invoke newInstance as a static method on the class.
         */
        @JvmStatic
        fun newInstance() = GuideTabFragment()
    }
}
