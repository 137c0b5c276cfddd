/*
 * Immutable audio mode and volume, both zero until an update arrives.
 */
package app.state3

data class AudioManagerState(
  val audioMode: Int = 0,
  val volume: Int = 0
)
