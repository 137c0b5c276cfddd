/*
 * Extends DeviceAction with a device id and a read-only, nullable device property typed as the
 * sock session state.
 */
package com.galbelia.smartsock.sock

import com.galbelia.owletcore.core.DeviceAction
import sock.state.SockSessionState as DeviceState

class SmartSockDeviceAction protected constructor(deviceId: String) : DeviceAction(deviceId) {
  val device: DeviceState? get() = null
}
