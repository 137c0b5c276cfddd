/*
 * Reduces in-app notification actions into InAppNotificationsState by copying the state with one
 * or two fields replaced per action. Any action that is not an InAppNotificationsAction returns
 * the same state instance unchanged.
 */
package app.state3

import com.galbelia.galbelia.notifications.FullScreenAlert
import com.galbelia.galbelia.redux.InAppNotificationsAction
import app.state2.Action

/**
 * Keeps only alerts whose dsn matches and returns the one with the largest lastDisplayed; returns
 * null for an empty list or no match, and on a tie maxByOrNull keeps the first such alert.
 */
fun List<FullScreenAlert>.findLatestAlert(dsn: String): FullScreenAlert? {
    return filter { it.dsn == dsn }.maxByOrNull { it.lastDisplayed }
}

fun reduce(action: Action, state: InAppNotificationsState): InAppNotificationsState {
    return when (action) {
        is InAppNotificationsAction -> {
            when (action) {
                is InAppNotificationsAction.EnterCamAlertState -> {
                    state.copy(
                        currentAlertingCam = AlertingCam(
                            serviceId = action.serviceId,
                            eventType = action.eventType,
                        ),
                    )
                }

                is InAppNotificationsAction.SetAlreadyDisplayedSoftBrickAlerts -> {
                    state.copy(alreadyDisplayedSoftBrickDsns = action.alreadyDisplayedSoftBrickDsns)
                }

                is InAppNotificationsAction.SetAppNotification -> {
                    state.copy(shouldDismissAlert = action.shouldDismissAlert)
                }

                is InAppNotificationsAction.SetCurrentFullScreenAlert -> {
                    // Setting a full-screen alert also clears currentAlertingCam, so a cam alert
                    // set by EnterCamAlertState is dropped at that point.
                    state.copy(
                        currentFullScreenAlert = action.currentFullScreenAlert,
                        currentAlertingCam = null
                    )
                }

                is InAppNotificationsAction.SetCurrentPausedAlerts -> {
                    // toMutableList builds a new list, so later edits to state.pausedAlerts leave
                    // the action's list as it was.
                    state.copy(pausedAlerts = action.pausedAlerts.toMutableList())
                }
            }
        }

        else -> state
    }
}
