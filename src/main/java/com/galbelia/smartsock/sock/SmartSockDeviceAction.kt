package com.galbelia.smartsock.sock

import com.galbelia.owletcore.core.DeviceAction
import sock.state.DeviceState

class SmartSockDeviceAction protected constructor() : DeviceAction() {
  /**
   * This getter always yields null, so callers must handle a missing device.
   */
  val device: DeviceState? get() = null
}
