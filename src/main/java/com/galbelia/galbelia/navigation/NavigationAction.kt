package com.galbelia.galbelia.navigation

import app.navigation.Destination
import app.navigation.DeepLinkAction
import app.navigation.NavigationState
import app.navigation.NotificationsTabScreen
import app.navigation.PictureInPictureState
import app.navigation.ProfileSetupEvent
import app.navigation.SleepDetailAction
import app.navigation.SleepScreenTab
import app.navigation.SleepSheetState
import app.navigation.SleepStatusState
import app.navigation.SoftBrickAction
import app.navigation.ViewState
import app.sleep.event.Event2
import camera.CameraSession
import com.galbelia.galbelia.redux.AppAction
import com.galbelia.galbelia.ui.BottomNavTab
import com.galbelia.owletcore.firebase.Reference

sealed class NavigationAction : AppAction() {

    /**
     * Reducing this resets the notifications tab to its default screen and sets history back to
     * Loading; reduce does not store url in the state.
     */
    data class RouteToAction(
        val url: String?
    ) : NavigationAction()

    /**
     * Changing tab also resets the notifications screen to its default and sets history back to
     * Loading.
     */
    data class TabNavigationAction(
        val tabSelected: BottomNavTab
    ) : NavigationAction()

    /**
     * A null monitoree is stored as given; history still goes back to Loading.
     */
    data class MonitoreeNavigationAction(
        val selectedMonitoree: Reference.Monitoree?
    ) : NavigationAction()

    data class ShowInfoNavigationAction(
        val selectedInfoScreen: SleepStatusState
    ) : NavigationAction()

    data class ShowNotificationsHistoryTabNavigationAction(
        val selectedNotificationsTabScreen: NotificationsTabScreen
    ) : NavigationAction()

    data class ShowHistoryScreen(
        val selectedHistoryScreen: SleepDetailAction
    ) : NavigationAction()

    /**
     * Writes the same historyScreenAction field as ShowHistoryScreen, so whichever of the two runs
     * last wins.
     */
    data class ShowScrubbableGraphTooltipInfoScreen(
        val selectedHistoryScreen: SleepDetailAction
    ) : NavigationAction()

    /**
     * Switching history tab always sets history back to Loading.
     */
    data class ShowHistoryTab(
        val tab: SleepScreenTab
    ) : NavigationAction()

    /**
     * Besides setting showFullScreen, this resets the info screen to SleepStarted and the
     * notifications tab to its default, as HideInfoNavigationAction does.
     */
    data class ShowFullScreen(
        val selectedFullscreen: Destination
    ) : NavigationAction()

    /**
     * Only the maximized view keeps dsn; with fullScreen false, reduce drops dsn and the view
     * returns to MainState.
     */
    data class ShowFullScreenVideo(
        val fullScreen: Boolean,
        val dsn: String = ""
    ) : NavigationAction()

    data class CurrentCameraAction(
        val selectedCamera: CameraSession?
    ) : NavigationAction()

    /**
     * Sets no separate hidden flag; it writes SleepStarted to infoScreenToShow and resets the
     * notifications tab.
     */
    object HideInfoNavigationAction : NavigationAction()

    /**
     * Showing the dialog also resets the info screen and the notifications tab, as
     * HideInfoNavigationAction does.
     */
    data class ShowMainActivityDialog(
        val selectedMainActivityDialog: SoftBrickAction
    ) : NavigationAction()

    object AddManualSleep : NavigationAction()

    object ManualSleepAdded : NavigationAction()

    object AddLiveSleepRoutineBuilder : NavigationAction()

    object StartLiveSleep : NavigationAction()

    data class LiveSleepStarted(val isSleepStarted: Boolean) : NavigationAction()

    data class SaveEditedSleep(val event: Event2, val oldEvent: Event2) : NavigationAction()

    /**
     * With the default null, SleepSaved is built with a null event.
     */
    data class ShowSleepSavedSnackbar(val event: Event2? = null) : NavigationAction()

    object DismissRoutineBuilder : NavigationAction()

    data class ShowRoutineBuilderEditSleepEventBottomSheet(val event: Event2) : NavigationAction()

    object DismissReminderBottomSheet : NavigationAction()

    object ShowCleanSockReminderBottomSheet : NavigationAction()

    data class OpenIntent(val intentAction: DeepLinkAction) : NavigationAction()

    /**
     * Picture-in-picture moves through three states: requested (BeginPictureInPicture), active
     * (PictureInPictureStarted) and ended (PictureInPictureEnded). Each action overwrites
     * pictureInPictureState whatever its previous value.
     */
    object BeginPictureInPicture : NavigationAction()

    object PictureInPictureStarted : NavigationAction()

    object PictureInPictureEnded : NavigationAction()

    /**
     * Returns a new state and never mutates the one passed in; each branch copies the state, so
     * any field it does not name keeps its previous value. The when is used as an expression over
     * a sealed class, so a new subclass will not compile until it gets a branch here.
     */
    fun reduce(state: NavigationState): NavigationState {
        return when (this) {
            is RouteToAction -> state.copy(
                showNotificationsTabScreen = NotificationsTabScreen.DefaultNotificationsScreen,
                historyScreenAction = SleepDetailAction.Loading
            )

            is TabNavigationAction -> state.copy(
                tabToShow = this.tabSelected,
                showNotificationsTabScreen = NotificationsTabScreen.DefaultNotificationsScreen,
                historyScreenAction = SleepDetailAction.Loading
            )

            // Select monitoree
            is MonitoreeNavigationAction -> state.copy(
                monitoreeToShow = this.selectedMonitoree,
                historyScreenAction = SleepDetailAction.Loading
            )

            is ShowInfoNavigationAction -> state.copy(
                infoScreenToShow = this.selectedInfoScreen
            )

            is ShowNotificationsHistoryTabNavigationAction -> state.copy(
                showNotificationsTabScreen = this.selectedNotificationsTabScreen
            )

            is ShowHistoryScreen -> state.copy(
                historyScreenAction = this.selectedHistoryScreen
            )

            is ShowScrubbableGraphTooltipInfoScreen -> state.copy(
                historyScreenAction = this.selectedHistoryScreen
            )

            is ShowHistoryTab -> state.copy(
                showHistoryTab = this.tab,
                historyScreenAction = SleepDetailAction.Loading
            )

            is ShowFullScreen -> state.copy(
                infoScreenToShow = SleepStatusState.SleepStarted,
                showNotificationsTabScreen = NotificationsTabScreen.DefaultNotificationsScreen,
                showFullScreen = this.selectedFullscreen
            )

            is ShowFullScreenVideo ->
                if (this.fullScreen) {
                    state.copy(showFullScreenVideo = ViewState.MaximizedState(this.dsn))
                } else {
                    state.copy(showFullScreenVideo = ViewState.MainState)
                }

            is CurrentCameraAction -> state.copy(
                selectedCameraFullScreen = this.selectedCamera
            )

            is HideInfoNavigationAction -> state.copy(
                infoScreenToShow = SleepStatusState.SleepStarted,
                showNotificationsTabScreen = NotificationsTabScreen.DefaultNotificationsScreen
            )

            is ShowMainActivityDialog -> state.copy(
                infoScreenToShow = SleepStatusState.SleepStarted,
                showNotificationsTabScreen = NotificationsTabScreen.DefaultNotificationsScreen,
                showSoftBrickDialog = this.selectedMainActivityDialog
            )

            is AddManualSleep -> state.copy(
                showRoutineBuilderEvent = SleepSheetState.DismissedSleepSheet,
            )

            is ManualSleepAdded -> state.copy(
                showRoutineBuilderEvent = SleepSheetState.OpenedSleepSheet,
            )

            is AddLiveSleepRoutineBuilder -> state.copy(
                showRoutineBuilderEvent = SleepSheetState.ClosedSleepSheet
            )

            is StartLiveSleep -> state.copy(
                showRoutineBuilderEvent = SleepSheetState.SavingSleepSheet
            )

            is LiveSleepStarted -> state.copy(
                showRoutineBuilderEvent = SleepSheetState.LiveSleepStarted(this.isSleepStarted)
            )

            is SaveEditedSleep -> state.copy(
                showRoutineBuilderEvent = SleepSheetState.SaveSleep(this.event, this.oldEvent)
            )

            is ShowSleepSavedSnackbar -> state.copy(
                showRoutineBuilderEvent = SleepSheetState.SleepSaved(this.event)
            )

            is DismissRoutineBuilder -> state.copy(
                showRoutineBuilderEvent = SleepSheetState.HiddenSleepSheet
            )

            is ShowRoutineBuilderEditSleepEventBottomSheet -> state.copy(
                showRoutineBuilderEvent = SleepSheetState.EditSleep(this.event)
            )

            is DismissReminderBottomSheet -> state.copy(
                showProfileSetupEvent = ProfileSetupEvent.Continue
            )

            is ShowCleanSockReminderBottomSheet -> state.copy(
                showProfileSetupEvent = ProfileSetupEvent.Skip
            )

            is OpenIntent -> state.copy(
                intentAction = this.intentAction
            )

            is BeginPictureInPicture -> state.copy(
                pictureInPictureState = PictureInPictureState.BeginPictureInPicture
            )

            is PictureInPictureStarted -> state.copy(
                pictureInPictureState = PictureInPictureState.PictureInPicture
            )

            is PictureInPictureEnded -> state.copy(
                pictureInPictureState = PictureInPictureState.NotPictureInPicture
            )
        }
    }
}
