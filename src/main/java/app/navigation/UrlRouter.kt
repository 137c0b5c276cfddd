/*
 * Store middleware that catches route actions and turns their URL into navigation actions; every
 * other action passes on unchanged. A URL whose scheme is not galbelia is opened by the current
 * activity. A galbelia URL is split into an authority, mapped to a WebLinkPath, and a path. The
 * matching route method resolves that path against the reference data in the core state. Each
 * route method dispatches tab, monitoree and screen actions in a set order and returns whether it
 * found the target, but dispatch ignores that result.
 */
package app.navigation

import app.camera.debug.UriParser
import app.state.AppReducer
import app.state2.Action
import app.state2.NextDispatcher
import app.state2.Store
import app.state2.StoreMiddleware
import app.state3.AppState2
import app.util.openUrl
import app.navigation.Destination.CalibrationDone
import app.navigation.Destination.CalibrationStart
import app.navigation.Destination.ChildProfile
import app.navigation.Destination.Dashboard
import app.navigation.Destination.DeviceCameraProfile
import app.navigation.Destination.ErrorRetry
import app.navigation.Destination.MonitorLinked
import app.navigation.Destination.MonitorPairing
import app.navigation.Destination.MonitorRemoved
import app.navigation.Destination.Splash
import app.navigation.SleepDetailAction.Empty
import app.navigation.SleepStatusState.Asleep
import app.navigation.SleepStatusState.Dozing
import app.navigation.SleepStatusState.Napping
import app.navigation.SleepStatusState.Restless
import app.navigation.SleepStatusState.Settling
import app.navigation.SleepStatusState.Unknown
import app.navigation.SleepStatusState.Waking
import com.leanplum.LeanplumActivityHelper
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.BottomNavTab
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.getServiceUserKey
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class UrlRouter(
    private val uriInfoParser: UriParser
) : StoreMiddleware<AppState2> {

    override fun dispatch(
        store: Store<AppState2>,
        action: Action,
        next: NextDispatcher
    ) {
        // RouteToAction is consumed here and never reaches next; one with a null url does nothing.
        if (action is NavigationAction.RouteToAction) {
            action.url?.let {
                handleUrl(store, it)
            }
        } else {
            next.dispatch(action)
        }
    }

    private fun handleUrl(
        store: Store<AppState2>,
        withUrl: String
    ): Boolean {
        val parsed = uriInfoParser.parse(withUrl)
        // Any other scheme, including none, goes outside the app's routing, and the result is true
        // even when no activity is available.
        if (parsed.scheme != "galbelia") {
            LeanplumActivityHelper.getCurrentActivity()?.let { activity ->
                activity.openUrl(withUrl)
                return true
            }
            return true
        } else {
            // asHost falls back to Home and never gives null, so only a missing authority or path
            // yields false.
            return parsed.authority?.asHost()?.let { host ->
                parsed.path?.let {
                    routeHost(store, host, it)
                }
            } ?: false
        }
    }

    private fun routeHost(store: Store<AppState2>, host: WebLinkPath, withPath: String): Boolean {
        return when (host) {
            WebLinkPath.HowTo -> routeHowTo(store, withPath)
            WebLinkPath.Profile -> routeProfile(store)
            WebLinkPath.Info -> routeInfo(store, withPath)
            WebLinkPath.DeviceProfile -> routeDeviceProfile(store, withPath)
            WebLinkPath.ChildProfile -> routeChildProfile(store, withPath)
            WebLinkPath.History -> routeHistory(store, withPath)
            WebLinkPath.OwletDomain -> routeOwletDomain(store, withPath)
            WebLinkPath.Home -> routeHome(store, withPath)
        }
    }

    private fun routeChildProfile(store: Store<AppState2>, path: String): Boolean {
        // Removes every slash, not just the leading one, so "/ab/c" becomes "abc".
        val parts = path.replace("/", "")
        // A bare "/" succeeds without navigating.
        if (parts.isEmpty()) return true

        // The stripped path is a key into the child monitorees; an unknown key fails with nothing
        // dispatched.
        val child = AppReducer.getChildMonitorees(store.state.core.reference)[parts] ?: return false

        // Switches to the account tab first, so the full-screen profile is shown over it.
        store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.ACCOUNT))
        store.dispatch(NavigationAction.ShowFullScreen(ChildProfile(child as Reference.Monitoree.ChildMonitoree)))
        return true
    }

    private fun routeDeviceProfile(store: Store<AppState2>, path: String): Boolean {
        val baseStationSerial = path.replace("/", "")

        // Devices are looked up by the stripped path, and the screen gets the found device's id.
        val baseStation = store.state.core.reference.devices[baseStationSerial] ?: return false

        store.dispatch(NavigationAction.ShowFullScreen(DeviceCameraProfile(baseStation.id)))
        return true
    }

    private fun routeHistory(store: Store<AppState2>, path: String): Boolean {
        val monitoree = path.replace("/", "")
        // A path with no monitoree just opens the history tab.
        if (monitoree.isEmpty()) {
            store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HISTORY))
            return true
        }

        // Both a notification history entry and a child monitoree must exist under the key.
        if (store.state.core.reference.notificationsHistory[monitoree] == null) return false
        val child = AppReducer.getChildMonitorees(store.state.core.reference)[monitoree] ?: return false

        // With no tab chosen yet, the route fails instead of navigating.
        if (store.state.app.navigationState.selectedTab == BottomNavTab.UNKNOWN) {
            return false
        }

        // Runs on a coroutine, so true is returned before the actions land; inside, the order is
        // tab, then monitoree, then history screen.
        GlobalScope.launch {
            store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HISTORY))
            store.dispatch(NavigationAction.MonitoreeNavigationAction(child as Reference.Monitoree.ChildMonitoree))
            store.dispatch(NavigationAction.ShowHistoryScreen(Empty))
        }
        return true
    }

    private fun routeHome(store: Store<AppState2>, path: String): Boolean {
        // Drops the leading character and splits. "/service/s1" gives ["service", "s1"], while ""
        // or "/" gives [""] and takes the first branch.
        val parts = path.drop(1).split("/")
        if (parts.isEmpty() || parts[0].isEmpty()) {
            // The selected monitoree is cleared before the tab switch.
            store.dispatch(NavigationAction.MonitoreeNavigationAction(null))
            store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HOME))
        } else if (parts[0] == "service") {
            // For service URLs, the second segment is a service id, and its user key is a child
            // monitoree key; any missing step leaves monitoree null.
            val serviceObject = parts.getOrNull(1)?.let { store.state.core.reference.services[it] }
            val serviceUserKey = serviceObject?.let { getServiceUserKey(serviceObject) }
            val monitoree =
                serviceUserKey?.let {
                    val monitoree = AppReducer.getChildMonitorees(store.state.core.reference)[serviceUserKey]
                    monitoree
                }
            // Dispatched even when nothing was found, so the home tab still opens and only the
            // return value reports the miss.
            store.dispatch(
                NavigationAction.MonitoreeNavigationAction(
                    monitoree as Reference.Monitoree.ChildMonitoree?
                )
            )
            store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HOME))
            return monitoree != null
        } else {
            // Any other first segment is a monitoree key and later segments are ignored. An
            // unknown key fails without dispatching.
            val user = AppReducer.getChildMonitorees(store.state.core.reference)[parts[0]] ?: return false
            store.dispatch(NavigationAction.MonitoreeNavigationAction(user as Reference.Monitoree.ChildMonitoree))
            store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HOME))
        }
        return true
    }

    private fun routeHowTo(store: Store<AppState2>, path: String): Boolean {
        // asHowToPath falls back to Landing, so an unmatched path shows Splash.
        when (path.asHowToPath()) {
            SockHelpPage.BaseStationBasics -> store.dispatch(NavigationAction.ShowFullScreen(CalibrationStart))
            SockHelpPage.SockWashing -> store.dispatch(NavigationAction.ShowFullScreen(MonitorLinked))
            SockHelpPage.SockSizing -> store.dispatch(NavigationAction.ShowFullScreen(CalibrationDone))
            SockHelpPage.SockReadings -> store.dispatch(NavigationAction.ShowFullScreen(MonitorRemoved))
            SockHelpPage.TipsAndTricks -> store.dispatch(NavigationAction.ShowFullScreen(MonitorPairing))
            SockHelpPage.Landing -> store.dispatch(NavigationAction.ShowFullScreen(Splash))
            else -> {
            }
        }
        // Returns true even for help pages that have no screen here.
        return true
    }

    private fun routeProfile(store: Store<AppState2>): Boolean {
        store.dispatch(NavigationAction.ShowFullScreen(ErrorRetry))
        return true
    }

    private fun routeInfo(store: Store<AppState2>, path: String): Boolean {
        // asInfoPath falls back to HomeTileType.Home, so an unmatched path switches to the home
        // tab.
        when (path.asInfoPath()) {
            HomeTileType.BabyStatus -> store.dispatch(NavigationAction.ShowInfoNavigationAction(Asleep))
            HomeTileType.Battery -> store.dispatch(NavigationAction.ShowInfoNavigationAction(Napping))
            HomeTileType.BatteryV3 -> store.dispatch(NavigationAction.ShowInfoNavigationAction(Waking))
            HomeTileType.SockWifi -> store.dispatch(NavigationAction.ShowInfoNavigationAction(Unknown))
            HomeTileType.CameraWifi -> store.dispatch(NavigationAction.ShowInfoNavigationAction(Dozing))
            HomeTileType.CameraAudio -> store.dispatch(NavigationAction.ShowInfoNavigationAction(Settling))
            HomeTileType.SockStatus,
            HomeTileType.CameraStatus
            -> store.dispatch(NavigationAction.ShowInfoNavigationAction(Restless))
            // Sensitivity opens a full screen instead of an info view, and SockStatus and
            // CameraStatus share one info state.
            HomeTileType.Sensitivity -> store.dispatch(NavigationAction.ShowFullScreen(Dashboard))
            HomeTileType.Home -> store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HOME))
            else -> {
            }
        }
        return true
    }

    private fun routeOwletDomain(store: Store<AppState2>, path: String): Boolean {
        // Only Home acts, and asOwletDomainPath also gives Home for unmatched paths, so those land
        // on the home tab too.
        when (path.asOwletDomainPath()) {
            NavigationRoute.Home -> store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HOME))
            else -> {
            }
        }
        return true
    }
}
