/*
 * Base type for device messages, each carrying a command and type string.
 */
package app.models

abstract class DeviceMessage(val cmd: String, val type: String)
