/*
 * Sends a state Action onward; UpdateDeviceAction writes device changes through it.
 */
package app.account

import app.state2.Action

interface ActionDispatcher {
    fun dispatch(action: Action)
}
