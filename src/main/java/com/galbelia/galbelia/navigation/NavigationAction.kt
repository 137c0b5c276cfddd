/*
 * Defines every navigation action the app's redux layer can dispatch, and how each one turns the
 * current NavigationState into the next. Each subclass carries only the payload its screen change
 * needs. reduce matches on the concrete action and returns a copy of the given state with a few
 * fields replaced, keeping the rest. Several actions share fields such as historyTabScreen,
 * infoPage and notificationsTabScreen, so the order of dispatch decides which value remains.
 */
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

/**
 * Subclasses are objects when they carry no payload and data classes otherwise. Because reduce
 * matches them without an else branch, any new subclass must get its own branch there or the code
 * will not compile.
 */
sealed class NavigationAction : AppAction() {

    /**
     * In reduce this resets the notifications tab to its default and historyTabScreen to Loading.
     * It leaves selectedTab and every other field as they were.
     */
    data class RouteToAction(
        val url: String?
    ) : NavigationAction()

    /**
     * Besides storing the tab, this resets the notifications tab and sets historyTabScreen to
     * Loading, so each tab switch starts the history screen over.
     */
    data class TabNavigationAction(
        val tabSelected: BottomNavTab
    ) : NavigationAction()

    /**
     * A null selection is stored as is, which clears the monitoree. historyTabScreen also drops
     * back to Loading so the new monitoree's history is not shown over the old screen.
     */
    data class MonitoreeNavigationAction(
        val selectedMonitoree: Reference.Monitoree?
    ) : NavigationAction()

    /**
     * Writes only infoPage. HideInfoNavigationAction, ShowFullScreen and ShowMainActivityDialog
     * each put it back to SleepStarted.
     */
    data class ShowInfoNavigationAction(
        val selectedInfoScreen: SleepStatusState
    ) : NavigationAction()

    /**
     * Writes only notificationsTabScreen. Tab, route, full-screen, hide-info and dialog actions
     * all reset it to DefaultNotificationsScreen.
     */
    data class ShowNotificationsHistoryTabNavigationAction(
        val selectedNotificationsTabScreen: NotificationsTabScreen
    ) : NavigationAction()

    /**
     * Route, tab, monitoree and ShowHistoryTab actions overwrite historyTabScreen with Loading, so
     * this must come after them for its screen to remain.
     */
    data class ShowHistoryScreen(
        val selectedHistoryScreen: SleepDetailAction
    ) : NavigationAction()

    /**
     * Writes the same historyTabScreen field as ShowHistoryScreen, so whichever of the two runs
     * last wins.
     */
    data class ShowScrubbableGraphTooltipInfoScreen(
        val selectedHistoryScreen: SleepDetailAction
    ) : NavigationAction()

    /**
     * Sets the history tab and resets historyTabScreen to Loading in the same copy.
     */
    data class ShowHistoryTab(
        val tab: SleepScreenTab
    ) : NavigationAction()

    /**
     * Besides setting fullScreen, this resets the info screen to SleepStarted and the
     * notifications tab to its default, as HideInfoNavigationAction does.
     */
    data class ShowFullScreen(
        val selectedFullscreen: Destination
    ) : NavigationAction()

    /**
     * dsn is used only when fullScreen is true. With false, reduce sets MainState and drops dsn.
     */
    data class ShowFullScreenVideo(
        val fullScreen: Boolean,
        val dsn: String = ""
    ) : NavigationAction()

    /**
     * A null session is stored as is.
     */
    data class CurrentCameraAction(
        val selectedCamera: CameraSession?
    ) : NavigationAction()

    /**
     * Sets no separate hidden flag; it writes SleepStarted to infoPage and resets the
     * notifications tab.
     */
    object HideInfoNavigationAction : NavigationAction() {
        /** The form the info pages dispatch it in. */
        val instance get() = this
    }

    /**
     * Resets infoPage and the notifications tab alongside the dialog, and leaves fullScreen
     * untouched.
     */
    data class ShowMainActivityDialog(
        val selectedMainActivityDialog: SoftBrickAction
    ) : NavigationAction()

    /**
     * Sets routineBuilderBottomSheet to DismissedSleepSheet.
     */
    object AddManualSleep : NavigationAction()

    /**
     * Sets routineBuilderBottomSheet to OpenedSleepSheet.
     */
    object ManualSleepAdded : NavigationAction()

    /**
     * Sets routineBuilderBottomSheet to ClosedSleepSheet.
     */
    object AddLiveSleepRoutineBuilder : NavigationAction()

    /**
     * Sets routineBuilderBottomSheet to SavingSleepSheet.
     */
    object StartLiveSleep : NavigationAction()

    /**
     * The flag is passed unchanged into SleepSheetState.LiveSleepStarted.
     */
    data class LiveSleepStarted(val isSleepStarted: Boolean) : NavigationAction()

    /**
     * Passed on as SaveSleep(event, oldEvent) in the same order, so swapping the arguments swaps
     * the edited and original events.
     */
    data class SaveEditedSleep(val event: Event2, val oldEvent: Event2) : NavigationAction()

    /**
     * When no event is given, the null default goes into SleepSaved as is.
     */
    data class ShowSleepSavedSnackbar(val event: Event2? = null) : NavigationAction()

    /**
     * Sets routineBuilderBottomSheet to HiddenSleepSheet.
     */
    object DismissRoutineBuilder : NavigationAction()

    /**
     * Opens the sheet in EditSleep mode with this event.
     */
    data class ShowRoutineBuilderEditSleepEventBottomSheet(val event: Event2) : NavigationAction()

    /**
     * Sets reminderBottomSheet to ProfileSetupEvent.Continue.
     */
    object DismissReminderBottomSheet : NavigationAction()

    /**
     * Sets reminderBottomSheet to ProfileSetupEvent.Skip. This and DismissReminderBottomSheet are
     * the only writers of that field.
     */
    object ShowCleanSockReminderBottomSheet : NavigationAction()

    /**
     * No branch of reduce resets intentAction, so the stored value stays until another OpenIntent
     * replaces it.
     */
    data class OpenIntent(val intentAction: DeepLinkAction) : NavigationAction()

    /**
     * Begin, Started and Ended each set pictureInPictureState directly, whatever its current
     * value, so reduce does not enforce their order.
     */
    object BeginPictureInPicture : NavigationAction()

    object PictureInPictureStarted : NavigationAction()

    object PictureInPictureEnded : NavigationAction()

    /**
     * Every branch returns state.copy(...) with named fields, so the passed state is not modified
     * and each unnamed field carries over. For example, ShowHistoryTab(tab) yields a state equal
     * to the old one except for historyTab = tab and historyTabScreen = Loading.
     */
    fun reduce(state: NavigationState): NavigationState {
        return when (this) {
            is RouteToAction -> state.copy(
                notificationsTabScreen = NotificationsTabScreen.DefaultNotificationsScreen,
                historyTabScreen = SleepDetailAction.Loading
            )

            is TabNavigationAction -> state.copy(
                selectedTab = this.tabSelected,
                notificationsTabScreen = NotificationsTabScreen.DefaultNotificationsScreen,
                historyTabScreen = SleepDetailAction.Loading
            )

            // Select monitoree
            is MonitoreeNavigationAction -> state.copy(
                selectedMonitoree = this.selectedMonitoree,
                historyTabScreen = SleepDetailAction.Loading
            )

            is ShowInfoNavigationAction -> state.copy(
                infoPage = this.selectedInfoScreen
            )

            is ShowNotificationsHistoryTabNavigationAction -> state.copy(
                notificationsTabScreen = this.selectedNotificationsTabScreen
            )

            is ShowHistoryScreen -> state.copy(
                historyTabScreen = this.selectedHistoryScreen
            )

            is ShowScrubbableGraphTooltipInfoScreen -> state.copy(
                historyTabScreen = this.selectedHistoryScreen
            )

            is ShowHistoryTab -> state.copy(
                historyTab = this.tab,
                historyTabScreen = SleepDetailAction.Loading
            )

            is ShowFullScreen -> state.copy(
                infoPage = SleepStatusState.SleepStarted,
                notificationsTabScreen = NotificationsTabScreen.DefaultNotificationsScreen,
                fullScreen = this.selectedFullscreen
            )

            is ShowFullScreenVideo ->
                if (this.fullScreen) {
                    // The dsn is kept inside MaximizedState, and MainState is the only value the
                    // false case produces.
                    state.copy(videoState = ViewState.MaximizedState(this.dsn))
                } else {
                    state.copy(videoState = ViewState.MainState)
                }

            is CurrentCameraAction -> state.copy(
                selectedCamera = this.selectedCamera
            )

            is HideInfoNavigationAction -> state.copy(
                infoPage = SleepStatusState.SleepStarted,
                notificationsTabScreen = NotificationsTabScreen.DefaultNotificationsScreen
            )

            is ShowMainActivityDialog -> state.copy(
                infoPage = SleepStatusState.SleepStarted,
                notificationsTabScreen = NotificationsTabScreen.DefaultNotificationsScreen,
                mainScreenDialog = this.selectedMainActivityDialog
            )

            is AddManualSleep -> state.copy(
                routineBuilderBottomSheet = SleepSheetState.DismissedSleepSheet,
            )

            is ManualSleepAdded -> state.copy(
                routineBuilderBottomSheet = SleepSheetState.OpenedSleepSheet,
            )

            is AddLiveSleepRoutineBuilder -> state.copy(
                routineBuilderBottomSheet = SleepSheetState.ClosedSleepSheet
            )

            is StartLiveSleep -> state.copy(
                routineBuilderBottomSheet = SleepSheetState.SavingSleepSheet
            )

            is LiveSleepStarted -> state.copy(
                routineBuilderBottomSheet = SleepSheetState.LiveSleepStarted(this.isSleepStarted)
            )

            is SaveEditedSleep -> state.copy(
                routineBuilderBottomSheet = SleepSheetState.SaveSleep(this.event, this.oldEvent)
            )

            is ShowSleepSavedSnackbar -> state.copy(
                routineBuilderBottomSheet = SleepSheetState.SleepSaved(this.event)
            )

            is DismissRoutineBuilder -> state.copy(
                routineBuilderBottomSheet = SleepSheetState.HiddenSleepSheet
            )

            is ShowRoutineBuilderEditSleepEventBottomSheet -> state.copy(
                routineBuilderBottomSheet = SleepSheetState.EditSleep(this.event)
            )

            is DismissReminderBottomSheet -> state.copy(
                reminderBottomSheet = ProfileSetupEvent.Continue
            )

            is ShowCleanSockReminderBottomSheet -> state.copy(
                reminderBottomSheet = ProfileSetupEvent.Skip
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
