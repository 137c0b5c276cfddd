/*
 * Open base action carrying a deviceId string, for subclasses to extend.
 */
package com.galbelia.owletcore.core

import app.state2.Action

open class DeviceAction(public val deviceId: String) : Action()
