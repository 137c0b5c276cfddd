/*
 * Reduces monitoree profile actions into MonitoreeInfoState; other actions return the state
 * unchanged.
 */
package app.state3

import app.state2.Action
import com.galbelia.galbelia.redux.MonitoreeInfoAction

fun reduce(action: Action, state: MonitoreeInfoState): MonitoreeInfoState {
    return when (action) {
        is MonitoreeInfoAction -> {
            when (action) {
                is MonitoreeInfoAction.UpdateMonitoreeAction -> {
                    // An update replaces every profile field and sets deviceID to null, so a
                    // device id survives only if SetDevice is dispatched after the update.
                    state.copy(
                        firstName = action.firstName,
                        birthdate = action.birthdate,
                        childWeight = action.childWeight,
                        gender = action.gender,
                        relationship = action.relationship,
                        dueDate = action.dueDate,
                        nicuStay = action.nicuStay,
                        races = action.races,
                        deviceID = null
                    )
                }

                is MonitoreeInfoAction.SetDevice -> {
                    state.copy(deviceID = action.deviceID)
                }

                is MonitoreeInfoAction.ClearMonitoreeInfo -> {
                    // Clearing returns a fresh default state rather than copying, so every field
                    // resets.
                    MonitoreeInfoState()
                }
            }
        }

        else -> state
    }
}
