/*
 * Sealed action whose Add variant copies its vararg DeviceKey arguments into a mutable list.
 */
package com.galbelia.owletcore.core

import app.state2.Action
import app.state.DeviceKey

sealed class DevicesAction : Action() {

  class Add(vararg devices: DeviceKey) : DevicesAction() {

    val devices: ArrayList<DeviceKey> = ArrayList()

    init {
      for (device in devices) {
        this.devices.add(device)
      }
    }
  }
}
