/*
 * Store middleware that passes each action down the chain, then reacts to two navigation actions.
 * Tab changes dispatch the vitals-history visibility flag and report the tab name to the screen
 * tracker. Full-screen changes report the screen's class name.
 */
package app.navigation

import app.state2.Action
import app.state2.NextDispatcher
import app.state2.Store
import app.state2.StoreMiddleware
import app.state3.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.BottomNavTab
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import tracking.ScreenTracker

class NavigationMiddleware(private val screenTracker: ScreenTracker) : StoreMiddleware<AppState2> {
    override fun dispatch(
        store: Store<AppState2>,
        action: Action,
        next: NextDispatcher
    ) {
        // Forwarding comes first, so the action continues down the chain before the follow-up
        // dispatch and tracking run.
        next.dispatch(action)

        if (action is NavigationAction.TabNavigationAction) {
            // The flag is true only for the History tab, so switching to any other tab sends
            // false.
            store.dispatch(SmartSockHistoryAction.VitalsHistoryIsVisible(action.tabSelected == BottomNavTab.HISTORY))
            screenTracker.screenShown(action.tabSelected.name)
        } else if (action is NavigationAction.ShowFullScreen) {
            // simpleName identifies the runtime class, so all instances of one destination class
            // share one tracked name.
            screenTracker.screenShown(action.selectedFullscreen.javaClass.simpleName)
        } else if(action is NavigationAction.MonitoreeNavigationAction){
            // the id is read but not used
            action.selectedMonitoree?.id
        }
    }
}
