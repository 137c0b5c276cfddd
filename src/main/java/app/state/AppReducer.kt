/*
 * Combines the app's slice reducers into one reducer over AppState, and gives a filtered view of
 * child monitorees. On each action, every slice goes through its own reducer and a new AppState is
 * built from the results. Sign-out skips all slices and returns a default AppState. The AppReducer
 * object exposes the same functions as members.
 */
package app.state

import app.state2.Action
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.FirebaseDatabaseAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.writeStateReducer
import com.galbelia.owletcore.firebase.objects.MonitoreeType
import com.galbelia.owletcore.firebase.objects.appLoggingReducer
import com.galbelia.owletcore.firebase.objects.deviceInfoReducer
import com.galbelia.owletcore.firebase.objects.monitoreeType
import com.galbelia.owletcore.firebase.objects.monitoreesReducer
import com.galbelia.owletcore.firebase.objects.notificationsHistoryReducer
import com.galbelia.owletcore.firebase.objects.servicesReducer
import com.galbelia.owletcore.firebase.objects.userReducer

val AppState.childMonitorees: HashMap<String, Reference.Monitoree.ChildMonitoree>
    get() = HashMap(monitorees.filter { it.value.monitoreeType == MonitoreeType.Child }.mapValues { it.value as Reference.Monitoree.ChildMonitoree })

fun appReducer(action: Action, state: AppState): AppState {
    if (action is AuthenticationAction.DidSignOut) {
        return AppState()
    }
    return AppState(
        accountState = accountsReducer(action, state.accountState),
        appLogging = appLoggingReducer(action, state.appLogging),
        user = userReducer(action, state.user),
        services = servicesReducer(action, state.services),
        devices = deviceInfoReducer(action, state.devices),
        notificationsHistory = notificationsHistoryReducer(action, state.notificationsHistory),
        monitorees = monitoreesReducer(action, state.monitorees),
        tipState = reduceTip(action, state.tipState),
        avatarState = avatarReducer(action, state.avatarState),
        writeState = writeStateReducer(action, state.writeState)
    )
}

/**
 * UpdateAvatar records the pending file, AvatarUpdated or sign-out clears it to EmptyClipEvent,
 * and any other action keeps the current state.
 */
fun avatarReducer(action: Action, state: ClipEvent): ClipEvent {
    if (action is FirebaseDatabaseAction.UpdateAvatar) {
        return ClipEvent.FileClipEvent(childId = action.childId, filename = action.filename, timestamp = action.timestamp)
    }
    if (action is FirebaseDatabaseAction.AvatarUpdated) {
        return ClipEvent.EmptyClipEvent
    }
    if (action is AuthenticationAction.DidSignOut) {
        return ClipEvent.EmptyClipEvent
    }
    return state
}

/**
 * Gives Java callers the name childMonitoreesOf.
 */
@JvmName("childMonitoreesOf")
fun AppState.getChildMonitorees(): HashMap<String, Reference.Monitoree.ChildMonitoree> = childMonitorees

/**
 * The form in which the core reducer and the screens call the functions of this file.
 */
object AppReducer {
    fun reduce(action: Action, state: AppState): AppState = appReducer(action, state)

    fun getChildMonitorees(state: AppState): HashMap<String, Reference.Monitoree.ChildMonitoree> =
        state.childMonitorees
}
