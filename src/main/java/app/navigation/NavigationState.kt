/*
 * Immutable snapshot of the app's navigation, holding tab, screen, sheet, dialog, camera and
 * picture-in-picture state in one value. The reducer builds each new snapshot with copy, changing
 * only the fields that an action touches.
 */
package app.navigation

import camera.CameraSession
import com.galbelia.galbelia.ui.BottomNavTab
import com.galbelia.owletcore.firebase.Reference

/**
 * Every field has a default, so NavigationState() is the starting state: the tab is UNKNOWN, no
 * monitoree or camera is selected and no support call is pending.
 */
data class NavigationState(
  val videoState: ViewState = ViewState.MainState,
  val selectedTab: BottomNavTab = BottomNavTab.UNKNOWN,
  val selectedMonitoree: Reference.Monitoree? = null,
  val startSupportCall: Boolean = false,
  val infoPage: SleepStatusState = SleepStatusState.SleepStarted,
  val notificationsTabScreen: NotificationsTabScreen = NotificationsTabScreen.DefaultNotificationsScreen,
  val fullScreen: Destination = Destination.PairingSuccess,
  val historyTab: SleepScreenTab = SleepScreenTab.Overview,
  val historyTabScreen: SleepDetailAction = SleepDetailAction.Loading,
  val selectedCamera: CameraSession? = null,
  val deviceSetupState: DeviceSetupState = DeviceSetupState(),
  val mainScreenDialog: SoftBrickAction = SoftBrickAction.Acknowledge,
  val routineBuilderBottomSheet: SleepSheetState = SleepSheetState.HiddenSleepSheet,
  val reminderBottomSheet: ProfileSetupEvent = ProfileSetupEvent.Continue,
  val intentAction: DeepLinkAction = DeepLinkAction.Dismiss,
  val pictureInPictureState: PictureInPictureState = PictureInPictureState.NotPictureInPicture,
)
