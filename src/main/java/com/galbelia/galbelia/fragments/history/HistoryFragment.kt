/*
 * Shows the history area in one child container, driven by the app store while the fragment is
 * started. On each state, newState first puts in the fragment for the selected tab. It then lays
 * any detail screen over that tab, and when remote config turns off sock history it hides the
 * overview switcher and moves to the notifications tab. currentTab and currentScreen remember what
 * is in the container, so a repeated state commits no new transaction. onStart clears both, so the
 * first state after a restart fills the container again. Separately, a coroutine collects the view
 * model's state while the view is started and shows a one-time "sleep started" snackbar.
 */
package com.galbelia.galbelia.fragments.history

import app.ui.adapters.BabySwitchAdapter
import app.analytics.RoutineEntryPoint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.state3.AppState2
import com.google.android.material.snackbar.Snackbar
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.calendar.CalendarViewPagerFragment
import com.galbelia.galbelia.fragments.notifications.NotificationBlueFragment
import com.galbelia.galbelia.fragments.notifications.NotificationRedFragment
import com.galbelia.galbelia.fragments.notifications.NotificationYellowFragment
import com.galbelia.galbelia.fragments.notifications.NotificationsAllRedFragment
import com.galbelia.galbelia.fragments.notifications.NotificationsFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.HistoryBinding
import kotlinx.coroutines.launch
import app.navigation.NavigationState
import app.navigation.NotificationsTabScreen
import app.navigation.SleepDetailAction
import app.navigation.SleepScreenTab
import app.navigation.SleepSheetState
import org.kodein.di.android.x.viewmodel.viewModel
import app.state.AppReducer
import app.state2.StateSubscriber
import app.util.bindAddSleepButton
import app.setup2.SleepEventsViewModel

class HistoryFragment : OwletFragment(R.layout.fragment_history), StateSubscriber<AppState2> {
		private val binding: HistoryBinding by viewBindingFragment(HistoryBinding::bind)

		private val viewModel: SleepEventsViewModel by viewModel()

		/**
		 * Last tab taken from state; null makes the next setTab call refill the container even
		 * when the tab matches what was shown before.
		 */
		private var currentTab: SleepScreenTab? = null

		/**
		 * Records the tab before the null and container checks, so a later call with the same tab
		 * returns at once even if nothing was committed.
		 */
		private fun setTab(tab: SleepScreenTab?) {
				if (currentTab == tab) return

				currentTab = tab
				if (tab == null) return

				if (view?.findViewById<View>(R.id.historyContainer) == null) return

				val transaction = childFragmentManager.beginTransaction()
				// Any tab other than these three commits an empty transaction, leaving the
				// container as it was.
				when (tab) {
						SleepScreenTab.Overview -> {
								transaction.replace(
										R.id.historyContainer,
										HistoryOverviewPagerFragment.newInstance()
								)
						}

						SleepScreenTab.Graphs -> {
								transaction.replace(
										R.id.historyContainer,
										HistoryGraphsFragment.newInstance()
								)
						}

						SleepScreenTab.Notifications -> {
								transaction.replace(
										R.id.historyContainer,
										NotificationsFragment.newInstance()
								)
						}

						else -> {
						}
				}

				// Store updates can arrive after the instance state is saved; a plain commit would
				// throw there, so state loss is allowed instead.
				transaction.commitAllowingStateLoss()
		}

		/** The state whose screen is shown over the tab's own one, or null while the tab's screen shows. */
		private var currentScreen: Any? = null

		/**
		 * The screens the tab hands on to: a vital's history (its header dispatches Retry for heart
		 * rate and Refresh for oxygen), the month (the day header's icon dispatches Success), a Dream
		 * session or sleep event, a graph tooltip, and in the notifications tab a notification's
		 * detail or the all-red list. They go back with SleepDetailAction.Empty or a notifications
		 * screen without a detail, which shows the tab again.
		 */
		private fun setScreen(navigation: NavigationState) {
				val history = navigation.historyTabScreen
				// A notifications screen counts only while the notifications tab is selected, e.g.
				// DetailRed with the Graphs tab selected gives null here.
				val notifications = navigation.notificationsTabScreen.takeIf { navigation.historyTab == SleepScreenTab.Notifications }
				// History details win over notification screens. The pair's first value is
				// compared with currentScreen, and the second builds the fragment only when it is
				// actually needed.
				val screen: Pair<Any, () -> Fragment>? = when (history) {
						is SleepDetailAction.DreamEventSleepDetail -> history to { DreamSleepEventDetailFragment.newInstance(history.event, history.sleepEventDetailsTitle) }
						is SleepDetailAction.DreamSleepDetail -> history to { SleepDetailFragment.newInstance() }
						is SleepDetailAction.ScrubbableGraphTooltipInfo -> history to {
								ScrubbableGraphTooltipInfoFragment.createInstance(history.tooltipIconRes, history.tooltipLabelRes, history.tooltipDescriptionRes)
						}
						SleepDetailAction.Retry -> history to { HeartRateDetailFragment.newInstance() }
						SleepDetailAction.Refresh -> history to { OxygenDetailFragment.newInstance() }
						SleepDetailAction.Success -> history to { CalendarViewPagerFragment.newInstance() }
						else -> when (notifications) {
								is NotificationsTabScreen.DetailRed -> notifications to { NotificationRedFragment.newInstance(notifications.redNotif, notifications.date) }
								is NotificationsTabScreen.DetailYellow -> notifications to { NotificationYellowFragment.newInstance(notifications.date, notifications.dsn) }
								is NotificationsTabScreen.DetailBlue -> notifications to { NotificationBlueFragment.newInstance(notifications.date, notifications.dsn) }
								NotificationsTabScreen.SockTab -> notifications to { NotificationsAllRedFragment.newInstance() }
								else -> null
						}
				}
				// Compared with equals, so an equal state value (or null against null) commits
				// nothing.
				if (screen?.first == currentScreen) return
				currentScreen = screen?.first
				// currentScreen is already updated, so if the view is gone the same screen will
				// not be retried on the next state.
				if (view?.findViewById<View>(R.id.historyContainer) == null) return
				// Clearing currentTab stops setTab from returning early, so the tab's fragment
				// replaces the closed detail; e.g. leaving the heart-rate detail (Retry) on
				// Overview builds a new HistoryOverviewPagerFragment.
				if (screen == null) {
						val tab = currentTab
						currentTab = null
						setTab(tab)
				} else {
						childFragmentManager.beginTransaction().replace(R.id.historyContainer, screen.second()).commitAllowingStateLoss()
				}
		}

		private fun setupRecyclerView() {
				binding.babySwitcher.apply {
						layoutManager = LinearLayoutManager(
								context,
								LinearLayoutManager.HORIZONTAL,
								false
						)
						adapter = BabySwitchAdapter()
				}

				// Reads the store's state once, casting it to AppState2; the switcher is hidden
				// when there are zero or one child monitorees.
				val monitorees = (GalbeLiaApp.store().state as AppState2).core.monitorees
				if (AppReducer.getChildMonitorees(
										monitorees
								).size <= 1
				) {
						binding.babySwitcher.visibility = View.GONE
				}
		}

		/**
		 * The tab is set before the screen, so setScreen's fallback in setScreen refills the
		 * container with the tab just chosen.
		 */
		override fun newState(state: AppState2) {
				setTab(state.app.navigationState.historyTab)
				setScreen(state.app.navigationState)

				// Without the overview only the notifications tab can be shown
				if (!state.core.remoteConfigState.smartSockHistoryEnabled) {
						binding.overviewSwitcher.visibility = View.GONE
						// The check keeps the dispatch from repeating: once the store's tab is
						// Notifications, setTab has set currentTab to it on the following state.
						if (currentTab != SleepScreenTab.Notifications) {
								GalbeLiaApp.store().dispatch(
										NavigationAction.ShowHistoryTab(SleepScreenTab.Notifications)
								)
						}
				} else {
						binding.overviewSwitcher.visibility = View.VISIBLE
				}
				handleSnackbar(state.app.navigationState.routineBuilderBottomSheet)
		}

		/**
		 * Runs on every start, so the adapter and switcher visibility are rebuilt each time the
		 * fragment becomes visible.
		 */
		override fun onStart() {
				super.onStart()
				setupRecyclerView()
				// Resetting both markers makes the first state after subscribing refill the
				// container instead of being taken as unchanged.
				setTab(null)
				currentScreen = null
				// onStop stops store updates from driving the view model; they drive it again here.
				viewModel.markInitialized(false)
				GalbeLiaApp.store().subscribe(this)
		}

		override fun onStop() {
				// Pairs with subscribe in onStart, so newState runs only between start and stop.
				GalbeLiaApp.store().unsubscribe(this)
				viewModel.markInitialized()
				super.onStop()
		}

		/**
		 * Shows the confirmation only for SleepSaved, then dispatches DismissRoutineBuilder right
		 * after showing it.
		 */
		private fun handleSnackbar(state: SleepSheetState) {
				if (state is SleepSheetState.SleepSaved) {
						// The duration argument is in milliseconds, so the snackbar stays for four
						// seconds, anchored above the add button.
						Snackbar.make(
								binding.root,
								getString(R.string.event_logged),
								4000
						).apply {
								anchorView = binding.floatingActionButton
						}.show()
						GalbeLiaApp.store().dispatch(NavigationAction.DismissRoutineBuilder)
				}
		}

		override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
				super.onViewCreated(view, savedInstanceState)
				binding.floatingActionButton.bindAddSleepButton(GalbeLiaApp.store(), RoutineEntryPoint.HISTORY_TAB)

				viewLifecycleOwner.lifecycleScope.launch {
						// Collection starts each time the view reaches STARTED and is cancelled
						// when it drops below, so the flow is not collected while stopped.
						viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
								viewModel.state.collect { state ->
										when (state) {
												is SleepEventsViewModel.ViewState.AddManualEvent -> {
												}

												is SleepEventsViewModel.ViewState.EventsDataState -> {
												}

												is SleepEventsViewModel.ViewState.ManualEventState -> {
												}

												SleepEventsViewModel.ViewState.NoSleepSession -> {
												}

												is SleepEventsViewModel.ViewState.SleepSessionInProgressState -> {
														// Acts only when a session is in progress and the
														// snackbar flag is set; all other view states are
														// ignored here.
														if (state.sleepSessionInProgressState.sleepSessionInProgress) {
																if (state.sleepSessionInProgressState.showSleepSessionInProgressSnackbar) {
																		// Reset isShowSleepSessionInProgressSnackbar to false
																		viewModel.reduceState {
																				SleepEventsViewModel.ViewState.SleepSessionInProgressState(
																						SleepEventsViewModel.SleepSessionInProgressState(
																								showSleepSessionInProgressSnackbar = false
																						)
																				)
																		}

																		Snackbar.make(
																				binding.root,
																				getString(R.string.sleep_event_started),
																				4000
																		).apply {
																				anchorView = binding.floatingActionButton
																		}.show()
																}
														}
												}

												is SleepEventsViewModel.ViewState.UpdateEvent -> {
												}

												is SleepEventsViewModel.ViewState.UpdateEventsDataState -> {
												}

												SleepEventsViewModel.ViewState.Idle -> {
												}

												SleepEventsViewModel.ViewState.CheckSleepInProgress -> {
												}
										}
								}
						}
				}
		}

		companion object {
				/**
				 * Takes no arguments; everything the fragment shows comes from the store and the
				 * view model.
				 */
				fun newInstance(): HistoryFragment {
						return HistoryFragment()
				}
		}
}
