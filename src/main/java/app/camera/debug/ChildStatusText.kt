/*
 * Turns the combined child alert into display text. ChildAlert.getStatus picks the alert, a when
 * expression maps it to a string resource, and the monitoree formats the resolved string into the
 * final tip. Several alerts choose their wording from the wellness flag, or from whether the sock
 * is a Dream SockDevice2.
 */
package app.camera.debug

import android.content.Context
import app.util.formatTip
import camera.LiveCamera
import sock.state.SockDevice2
import sock.state.SockSessionState
import com.galbelia.galbelia.R
import com.galbelia.owletcore.firebase.Reference

fun getStatusText(
    context: Context,
    monitoree: Reference.Monitoree.ChildMonitoree?,
    sock: SockSessionState?,
    cam: LiveCamera?,
    isWellnessAlertFlagEnabled: Boolean,
): String {
  // isDreamApp is fixed to false, so humid or dry rooms never outrank other statuses here; only
  // temperature can raise a room alert.
  val status = ChildAlert.getStatus(sock, cam, false, isWellnessAlertFlagEnabled)
  // This initial value is what the NORMAL branch keeps when the wellness flag is on, so in that
  // case the deep sleep text is shown.
  var status2 = R.string.sleep_status_value_deep_sleep

  // The when covers every ChildAlert constant with no else, so a constant added to the enum will
  // not compile until it gets a branch here.
  status2 =
      when (status) {
        ChildAlert.DEEP_SLEEP -> R.string.sleep_status_value_deep_sleep
        ChildAlert.LIGHT_SLEEP -> R.string.sleep_status_value_light_sleep
        ChildAlert.AWAKE -> R.string.sleep_status_value_awake
        ChildAlert.RECEIVING_READINGS -> R.string.child_status_receiving_readings
        // With wellness alerts enabled the initial resource is kept
        ChildAlert.NORMAL -> if (isWellnessAlertFlagEnabled) status2 else R.string.child_status_normal
        ChildAlert.WIGGLING -> R.string.child_status_wiggling
        ChildAlert.ROOM_DRY,
        ChildAlert.ROOM_HUMID,
        ChildAlert.ROOM_HOT,
        ChildAlert.ROOM_COLD -> R.string.sleep_status_value_room_uncomfortable
        ChildAlert.SOCK_CONNECTION_ISSUE -> {
          // The alert does not carry the sock kind, so the sock itself is checked again to choose
          // Dream or care wording. A null or non-Dream sock gets the care text.
          if (sock is SockDevice2 && sock.sockTypeInfo.isDream()) {
            R.string.sleep_status_value_connection_issue_dream
          } else {
            R.string.sleep_status_value_connection_issue_care
          }
        }
        ChildAlert.SOCK_PLACEMENT_ISSUE -> {
          if (sock is SockDevice2 && sock.sockTypeInfo.isDream()) {
            R.string.sleep_status_value_placement_issue_dream
          } else {
            R.string.sleep_status_value_placement_issue_care
          }
        }
        ChildAlert.UNCOMFORTABLE -> R.string.sleep_status_value_go_assist
        ChildAlert.LOW_HEART_RATE -> {
          if (isWellnessAlertFlagEnabled) {
            R.string.low_heart_rate_readings
          } else {
            R.string.child_status_low_heart_rate
          }
        }
        ChildAlert.LOW_OXYGEN -> {
          if (isWellnessAlertFlagEnabled) {
            R.string.low_oxygen_readings
          } else {
            R.string.child_status_low_oxygen_level
          }
        }
        ChildAlert.LOW_HEART_LOW_OXYGEN -> {
          if (isWellnessAlertFlagEnabled) {
            R.string.low_oxygen_low_heart_rate_readings
          } else {
            R.string.child_status_low_heart_rate_low_oxygen_level
          }
        }
        ChildAlert.HIGH_HEART_LOW_OXYGEN -> {
          if (isWellnessAlertFlagEnabled) {
            R.string.low_oxygen_high_heart_rate_readings
          } else {
            R.string.child_status_high_heart_rate_low_oxygen_level
          }
        }
        ChildAlert.HIGH_HEART_RATE -> {
          if (isWellnessAlertFlagEnabled) {
            R.string.high_heart_rate_readings
          } else {
            R.string.child_status_high_heart_rate
          }
        }
        ChildAlert.DEFAULT -> R.string.sleep_status_value_default_care
        ChildAlert.UNKNOWN -> R.string.sleep_status_value_evaluating
        ChildAlert.ROOM_COMFORTABLE -> R.string.sleep_status_value_room_comfortable
      }

  // With a null monitoree, the safe call skips the resource lookup and the result is an empty
  // string.
  return monitoree?.formatTip(context, context.getString(status2)) ?: ""
}
