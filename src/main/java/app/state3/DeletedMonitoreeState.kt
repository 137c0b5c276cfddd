/*
 * Holds a deleted monitoree's id; the clear action resets it to empty.
 */
package app.state3

data class DeletedMonitoreeState(val monitoreeId: String = "")
