/*
 * Holds one snapshot of app data: account slices, logging and user references, maps of services,
 * devices, notification history and monitorees keyed by string, and tip, avatar and write state.
 */
package app.state

import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.WriteState

/**
 * copy() is shallow, so copies share the same mutable HashMaps; user is the only property that can
 * be reassigned.
 */
data class AppState(
		val accountState: AccountsState = AccountsState(),
		val appLogging: Reference.AppLogging = Reference.AppLogging(),
		var user: Reference.User? = null,
		val services: HashMap<String, Reference.Service> = HashMap(),
		val devices: HashMap<String, Reference.Device> = HashMap(),
		val notificationsHistory: HashMap<String, Reference.NotificationsHistory> = HashMap(),
		val monitorees: HashMap<String, Reference.Monitoree> = HashMap(),
		val tipState: TipState = TipState.Unloaded(),
		val avatarState: ClipEvent = ClipEvent.EmptyClipEvent,
		val writeState: WriteState = WriteState()
) {
    /**
     * The output is prefixed "FirebaseDatabase(" rather than the class name, so log searches must
     * use that prefix.
     */
    // The names some readers use for the write and account slices.
    val writes: WriteState get() = writeState
    /**
     * Returns the same instance as accountState.
     */
    val accountsState: AccountsState get() = accountState

    /**
     * Lists the constructor properties by hand, so a new property shows in logs only if it is
     * added here too.
     */
    override fun toString(): String {
        return "FirebaseDatabase(" +
                "accountState=$accountState, " +
                "appLogging=$appLogging, " +
                "user=$user, " +
                "services=$services, " +
                "devices=$devices, " +
                "notificationsHistory=$notificationsHistory, " +
                "monitorees=$monitorees, " +
                "tipState=$tipState, " +
                "avatarState=$avatarState, " +
                "writeState=$writeState)"
    }
}
