/*
 * Defines the closed set of navigation targets as subclasses of one sealed class, so a `when` over
 * Destination can be exhaustive. Targets without arguments are singleton objects compared by
 * identity. Targets with arguments are data classes whose equals, hashCode and copy come from
 * their constructor properties, so two instances with the same arguments are interchangeable.
 * Back, DefaultState and DeviceSetupPasswordFailed are plain classes that give every instance of
 * their own class the same equality and a fixed hashCode. CameraUpdateError compares its three
 * properties by hand, and CameraSetupCheckUpdates logs each time it is built.
 */
package app.navigation

import app.analytics.EntryPoint
import app.setup2.AlertType as CameraNotificationType
import app.camera.setup.CameraSetupMode
import app.clip.EventType
import app.state.AccountState as DeviceInfo
import app.logging.StreamFlowLogger
import app.onboarding2.OnboardingStep
import alerts.AlertType
import com.galbelia.galbelia.fragments.camerasetup.CameraUpdateErrorFragment
import com.galbelia.galbelia.fragments.notifications.NotificationFragment
import com.galbelia.owletcore.firebase.Reference

sealed class Destination {
    data class OpportunisticNotificationEducation(val sockId: String) : Destination()
    data class WellnessAlertTest(val sockId: String) : Destination()
    object Splash : Destination()

    object Idle : Destination()

    object Tutorial1 : Destination()
    object Tutorial2 : Destination()
    object Tutorial3 : Destination()
    object Tutorial4 : Destination()
    object Tutorial5 : Destination()
    object EmptyState : Destination()

    data class YoureOwlSet(val text: OnboardingStep) : Destination()
    data class CameraSetupHowToScan(val flow: CameraSetupMode) : Destination()
    data class CameraSetupPickWifi(val flow: CameraSetupMode) : Destination()
    data class CameraSetupPairing(val flow: CameraSetupMode) : Destination()
    /**
     * Equality compares flow, ssid and password together, so the same flow with a different
     * network is a different destination.
     */
    data class CameraSetupQRCode(val flow: CameraSetupMode, val ssid: String, val password: String) : Destination()

    /**
     * copy() also runs the primary constructor, so a copied instance is traced as well as a newly
     * built one.
     */
    data class CameraSetupCheckUpdates(val dsn: String, val fromSetup: Boolean) : Destination() {
        // Every construction is traced with its arguments.
        init {
            StreamFlowLogger.trace(dsn, fromSetup)
        }
    }

    data class ChildProfileAddPicture(val id: String?, val name: String) : Destination()
    object ChildProfileDone : Destination()
    object ChildProfileStart : Destination()
    object ChildProfileCancel : Destination()
    object CameraSetupIntro : Destination()
    object CameraSetupCancelled: Destination()
    object CameraSetupDone: Destination()

    object SockSetupComplete : Destination()

    object SockSetupPairing : Destination()

    object SockSetupFinished : Destination()

    data class SockSetupOtaUpdatingV3(val text: OnboardingStep) : Destination()

    data class CameraReadyForUpdate(val dsn: String) : Destination()

    data class AssignChildToCamera(val dsn: String) : Destination()

    object CalibrationDone : Destination()
    object CalibrationStart : Destination()

    object MonitorPairing : Destination()
    object MonitorLinked  : Destination()
    object MonitorRemoved : Destination()

    object WellnessCheck : Destination()
    object FindingHomeStart : Destination()
    object SleepReport : Destination()

    object DreamFinished : Destination()
    object OtaUpdateStart : Destination()
    object OtaUpdateDone : Destination()

    object Home : Destination()
    object AccountSetup : Destination()
    object HelpCenter      : Destination()
    /**
     * loadingMessage defaults to null, so Loading() and Loading(null) are equal, while each
     * distinct message makes a distinct destination.
     */
    data class Loading(val loadingMessage: String? = null) : Destination()
    /**
     * The nullable fields take part in equality, so a Notification with a null babyName differs
     * from one with a name even when type and ids match.
     */
    data class Notification(
        val type: NotificationFragment.NotificationType,
        val babyName: String?,
        val babyId: String?,
        val sockDsn: String?,
    ) : Destination()
    /**
     * AlertType here is alerts.AlertType; the app.setup2 type of the same simple name is only
     * reachable through the alias CameraNotificationType.
     */
    data class DreamNotification(
        val type: AlertType,
        val babyId: String?,
        val sockDsn: String?,
    ) : Destination()
    /**
     * MedicalNotification has the same properties as DreamNotification, but the generated equals
     * also checks the class, so the two never compare equal even with identical arguments.
     */
    data class MedicalNotification(
        val type: AlertType,
        val babyId: String?,
        val sockDsn: String?,
    ) : Destination()

    object WidgetInstallSheet : Destination()

    object Auth : Destination()

    /** Not a singleton, but all instances compare equal. */
    class Back : Destination() {
        // Any Back equals any other Back, so comparing against a fresh Back() matches whichever
        // instance was emitted.
        override fun equals(other: Any?): Boolean = other is Back

        // A constant hash is needed because every instance is equal to every other. The value 1
        // differs from DefaultState's 2 and DeviceSetupPasswordFailed's 3.
        override fun hashCode(): Int = 1
    }

    object BackToDashboard : Destination()
    data class BackToNamedState(val fragmentName: String) : Destination()
    data class ChildProfile(val monitoree: Reference.Monitoree) : Destination()
    data class DeviceSockProfile(val deviceKey: String, val serviceKey: String) : Destination()
    data class DeviceCameraProfile(val deviceKey: String) : Destination()
    data class CameraWifiManagement(val deviceKey: String) : Destination()
    data class CameraNotifications(val dsn: String) : Destination()
    /**
     * CameraNotificationType is the import alias for app.setup2.AlertType, not the
     * alerts.AlertType used by the alert notifications above.
     */
    data class CameraNotificationsInfo(val type: CameraNotificationType, val dsn: String) : Destination()
    data class WhichDeviceDoYouHave(val entryPoint: EntryPoint) : Destination()
    data class SockDreamTutorialSleepSafety(val sockDsn: String) : Destination()
    data class SockDreamTutorialFindingHome(val sockDsn: String) : Destination()
    data class ClipsList(val deviceKey: String) : Destination()
    data class ShowClip(val clipName: String, val eventType: EventType) : Destination()
    data class CameraSetupWarnings(val dsn: String) : Destination()
    /**
     * DeviceInfo is the import alias for app.state.AccountState, so deviceType has type
     * AccountState.PlanState.
     */
    data class CameraTutorial(val deviceType: DeviceInfo.PlanState) : Destination()
    data class GuideFindingHomeEducationalContent(val sockDsn: String?) : Destination()

    class CameraUpdateError protected constructor() : Destination() {
        /**
         * Starts as false. Its private setter means only code inside this class can change it.
         */
        var fromSetup: Boolean = false
            private set
        /**
         * error and dsn are lateinit with private setters. They hold no value until assigned
         * inside the class, and reading either one earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var error: CameraUpdateErrorFragment.ErrorNumber
            private set
        lateinit var dsn: String
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is CameraUpdateError) {
                return false
            }
            // Equality needs all three properties to match, and it reads error and dsn, so both
            // must already be assigned.
            return fromSetup == other.fromSetup && error == other.error && dsn == other.dsn
        }

        override fun hashCode(): Int {
            // Mixes the three fields with the factor 31. For example, with fromSetup true,
            // error.hashCode() of 5 and dsn.hashCode() of 7, the result is (1*31+5)*31+7 = 1123.
            // Equal instances get equal hashes because the same fields are compared in equals.
            return ((if (fromSetup) 1 else 0) * 31 + error.hashCode()) * 31 + dsn.hashCode()
        }

        override fun toString(): String {
            // The string template reads error and dsn, so printing before they are assigned
            // throws, just as equals and hashCode do.
            return "CameraUpdateError(fromSetup=$fromSetup, error=$error, dsn=$dsn)"
        }
    }

    object CameraSettings : Destination()
    object CameraSetupFailed : Destination()
    object CameraSetupPowerOn : Destination()
    object CameraSetupWifiError : Destination()
    object CameraWifiUpdated : Destination()
    object ChangePassword : Destination()
    object GuideSleepSafetyEducationalContent : Destination()
    object Launcher : Destination()
    object Login : Destination()
    object Settings : Destination()
    object SignIn : Destination()
    object SignUp : Destination()
    object SockDream : Destination()
    object SockDreamTutorialIntro : Destination()
    object SockDreamTutorialNotifications : Destination()
    object SockDreamTutorialPlacement : Destination()
    object SockDreamTutorialReadings : Destination()
    object SockDreamTutorialSensor : Destination()
    object SockDreamTutorialWelcome : Destination()
    object SockNotifications : Destination()
    object SockOfflineHelp : Destination()
    object SockSettings : Destination()
    object SockSetupBaseStation : Destination()
    object SockSetupCharge : Destination()
    object SockSetupConnectBase : Destination()
    object SockSetupFitting : Destination()
    object SockSetupIntro : Destination()
    object SockSetupNameSock : Destination()
    object SockSetupOtaAvailable : Destination()
    object SockSetupOtaComplete : Destination()
    object SockSetupOtaFailed : Destination()
    object SockSetupOtaUpdating : Destination()
    object SockSetupOtaUpdatingV2 : Destination()
    object SockSetupWifi : Destination()
    object SubscriptionPlans : Destination()
    object Welcome : Destination()
    object WhichDeviceHelp : Destination()
    object WifiHelp : Destination()
    object WifiSettings : Destination()
    object WifiTroubleshooting : Destination()
    object WrongNetwork : Destination()
    object YourAccount : Destination()
    object YoureAllSet : Destination()
    object YoureOwlReady : Destination()

    /** Shown when no other full-screen destination is: the tabs. It is NavigationState's start value. */
    object PairingSuccess : Destination()

    /** Closes the full-screen destination; a new instance each time, all equal, as Back. */
    class DefaultState : Destination() {
        // Any DefaultState matches any other, as Back does, so a fresh DefaultState() equals one
        // created elsewhere.
        override fun equals(other: Any?): Boolean = other is DefaultState
        // Constant hash because all instances are equal; it is kept apart from the 1 used by Back
        // and the 3 used by DeviceSetupPasswordFailed.
        override fun hashCode(): Int = 2
    }
    class DeviceSetupPasswordFailed : Destination() {
        /**
         * Equality matches every instance of the class, with the fixed hash 3 on the next line.
         */
        override fun equals(other: Any?): Boolean = other is DeviceSetupPasswordFailed
        override fun hashCode(): Int = 3
    }
    /**
     * DeviceDetails has the same properties as DeviceSockProfile, but the class check in the
     * generated equals keeps the two distinct.
     */
    data class DeviceDetails(val deviceKey: String, val serviceKey: String) : Destination()
    /**
     * MonitoreeProfile carries the same Reference.Monitoree as ChildProfile, yet the two are never
     * equal because they are different classes.
     */
    data class MonitoreeProfile(val monitoree: Reference.Monitoree) : Destination()
    /**
     * SetupCameraSetupPairing carries a fragmentName, like BackToNamedState, and is unrelated to
     * CameraSetupPairing, which carries a CameraSetupMode.
     */
    data class SetupCameraSetupPairing(val fragmentName: String) : Destination()
    object AddDevice : Destination()
    object AlertsOff : Destination()
    object AlertsOn : Destination()
    object ArchiveDone : Destination()
    object ArchiveView : Destination()
    object CameraSetupError : Destination()
    object CameraSetupPairingSuccess : Destination()
    object CameraTutorialDone : Destination()
    object ClipsEmpty : Destination()
    object ClipsLoading : Destination()
    object ConsentRequired : Destination()
    object Dashboard : Destination()
    object DefaultNextScreen : Destination()
    object DeviceSetupStart : Destination()
    object DreamEducation : Destination()
    object ErrorDismissed : Destination()
    object ErrorRetry : Destination()
    object ExportDone : Destination()
    object ExportStart : Destination()
    object HistoryEmpty : Destination()
    object HistoryLoaded : Destination()
    object LearnBaseStationBasics : Destination()
    object LogoutConfirm : Destination()
    /**
     * None is an actual Destination value, distinct from a null reference of type Destination?.
     */
    object None : Destination()
    object NotificationsOff : Destination()
    object NotificationsOn : Destination()
    object OfflineState : Destination()
    object Onboarding : Destination()
    object PrimarySetupStep : Destination()
    object PrivacyPolicy : Destination()
    object ProfileCreated : Destination()
    object ProfileEdit : Destination()
    object ProfileSaved : Destination()
    object ProfileSelect : Destination()
    object ReportDetail : Destination()
    object ReportShare : Destination()
    object ReportsList : Destination()
    object ReviewPrompt : Destination()
    object ReviewSent : Destination()
    object SettingsDetail : Destination()
    object SettingsHome : Destination()
    object SleepSafetyStart : Destination()
    object SockSetupStart : Destination()
    object SockSizing : Destination()
    object SubscriptionActive : Destination()
    object SubscriptionCancel : Destination()
    object SupportChat : Destination()
    object TermsOfService : Destination()
    object TipsAndTricks : Destination()
    object UnderstandingTheReadings : Destination()
    object WashingTheSock : Destination()
    object WelcomeScreen : Destination()
    object WifiSetupComplete : Destination()
}
