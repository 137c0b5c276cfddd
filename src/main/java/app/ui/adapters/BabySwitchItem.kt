/*
 * Models the entries of a baby switcher. Each item supplies a title and reacts to selection by
 * dispatching actions to the app-wide store: a monitoree entry shows the monitoree's first name,
 * and a button entry shows a fixed string.
 */
package app.ui.adapters

import app.navigation.Destination
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.history.HistoryAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.sock.SmartSockHistoryAction

abstract class BabySwitchItem {
    abstract val title: String

    class MonitoreeSwitchItem(val monitoree: Reference.Monitoree) : BabySwitchItem() {
        override val title: String
            get() = monitoree.firstName

        /**
         * The argument is not read. The three actions go out in this order, so the history's
         * current monitoree id is updated before CreateHistory is dispatched.
         */
        override fun select(babySwitchItem: BabySwitchItem) {
            GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(monitoree))
            GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId(monitoree.id))
            GalbeLiaApp.store.dispatch(HistoryAction.CreateHistory())
        }
    }

    class ButtonSwitchItem(private val button: String) : BabySwitchItem() {
        override val title: String
            get() = button

        override fun select(babySwitchItem: BabySwitchItem) {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupCancelled))
        }
    }

    abstract fun select(babySwitchItem: BabySwitchItem)
}
