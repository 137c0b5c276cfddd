/*
 * Battery charging states, including a fault and a missing battery.
 */
package sock.state

enum class BatteryState {
  NotCharged,
  Charging,
  Charged,
  Fault,
   NotPresent,
  ;
}
