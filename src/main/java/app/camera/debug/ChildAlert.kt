/*
 * Reduces sock and camera readings to one ChildAlert by resolving each source on its own and
 * keeping the result with the lower ordinal, so the enum's declaration order is the priority
 * order. The sock path depends on the sock's runtime type, its Dream type and the wellness flag.
 * The room path first weighs temperature against humidity the same way, then its result faces the
 * sock result. getStatus is the only public entry point.
 */
package app.camera.debug

import app.climate.HumidityLevel
import app.climate.TemperatureLevel
import app.climate.getHumidityRange
import app.climate.getTemperatureRange
import sock.state.SockDevice2
import sock.state.SockSessionState
import sock.state.SockStatus
import sock.state.isAwakeState
import sock.state.isDeepState
import sock.state.isLightState
import camera.LiveCamera

/** Ordered by priority: a lower ordinal wins over a higher one. */
enum class ChildAlert {
  /**
   * Reordering or inserting constants changes which alert wins every comparison below, since only
   * ordinals are compared. DEFAULT must stay last so that a missing source never outranks a real
   * one.
   */
  LOW_HEART_LOW_OXYGEN, //  most priority (lowest number)
  HIGH_HEART_LOW_OXYGEN,
  LOW_OXYGEN,
  LOW_HEART_RATE,
  HIGH_HEART_RATE,
  UNCOMFORTABLE,
  SOCK_PLACEMENT_ISSUE,
  SOCK_CONNECTION_ISSUE,
  ROOM_COLD,
  ROOM_HOT,
  ROOM_HUMID,
  ROOM_DRY,
  WIGGLING,
  NORMAL,
  RECEIVING_READINGS,
  AWAKE,
  LIGHT_SLEEP,
  DEEP_SLEEP,
  UNKNOWN,
  ROOM_COMFORTABLE,
  DEFAULT // least priority (biggest number)
  ;

  companion object {
    private fun resolveRoomStatus(camera: LiveCamera, isDreamApp: Boolean): ChildAlert {
      val cameraTemperatureAlert =
          when (camera.getTemperatureRange()) {
            TemperatureLevel.Hot -> ROOM_HOT
            TemperatureLevel.Cold -> ROOM_COLD
            TemperatureLevel.JustRight -> ROOM_COMFORTABLE
            else -> DEFAULT
          }
      val cameraHumidityAlert =
          when (camera.getHumidityRange()) {
            // Humid and dry rooms raise an alert only in the Dream app; otherwise humidity can
            // only report comfort or nothing.
            HumidityLevel.Humid -> if (isDreamApp) ROOM_HUMID else DEFAULT
            HumidityLevel.Dry -> if (isDreamApp) ROOM_DRY else DEFAULT
            HumidityLevel.JustRight -> ROOM_COMFORTABLE
            else -> DEFAULT
          }

      // A smaller value indicates a higher priority between the two conflicting statuses so that
      // the higher priority status will dictate the state of the camera
      return if (cameraTemperatureAlert.ordinal >= cameraHumidityAlert.ordinal) {
        // Ties keep the humidity result. For example, Hot (ROOM_HOT, 9) against Humid (ROOM_HUMID,
        // 10) gives ROOM_HOT, and Hot against JustRight (ROOM_COMFORTABLE, 19) also gives
        // ROOM_HOT.
        cameraHumidityAlert
      } else {
        cameraTemperatureAlert
      }
    }

    private fun resolveSockStatus(sock: SockDevice2): ChildAlert {
      return when (sock.loadState) {
        // Here every vital-sign alert collapses into UNCOMFORTABLE, so the result does not tell
        // which reading was out of range.
        SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT,
        SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT,
        SockStatus.LOW_OXYGEN,
        SockStatus.CRITICAL_OXYGEN,
        SockStatus.LOW_HEART_RATE,
        SockStatus.HIGH_HEART_RATE,
        SockStatus.DISCOMFORT -> UNCOMFORTABLE

        SockStatus.KICKING,
        SockStatus.SOCK_RECENTLY_PLACED,
        SockStatus.SOCK_READINGS_INVALID_UNKNOWN_REASON,
        SockStatus.LOADING_INITIAL_SOCK_CONNECTION -> UNKNOWN

        SockStatus.SOCK_OFF_BABY,
        SockStatus.LOW_LIGHT_LEVEL -> SOCK_PLACEMENT_ISSUE

        SockStatus.SOCK_DISCONNECTED_FROM_BASE,
        SockStatus.AYLA_REAUTHENTICATING -> SOCK_CONNECTION_ISSUE

        SockStatus.BASE_OFFLINE,
        SockStatus.BASE_STATION_OFF,
        SockStatus.SOCK_ATTACHED_CHARGED,
        SockStatus.SOCK_ATTACHED_CHARGING,
        SockStatus.OTA_IN_PROGRESS -> DEFAULT

        else -> {
          // The sock's sleep state reading is truncated to Int and classified as a sleep stage. A
          // null value gives DEFAULT.
          sock.sleepState?.toInt()?.let { sleepState ->
            when {
              isAwakeState(sleepState) -> AWAKE
              isLightState(sleepState) -> LIGHT_SLEEP
              isDeepState(sleepState) -> DEEP_SLEEP
              else -> UNKNOWN
            }
          } ?: DEFAULT
        }
      }
    }

    /**
     * Splits vital-sign alerts into their specific constants, reports CRITICAL_OXYGEN as
     * LOW_OXYGEN, and hands every other status to resolveSockStatus.
     */
    private fun resolveWellnessStatus(sock: SockDevice2): ChildAlert {
      return when (sock.loadState) {
        SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT -> LOW_HEART_LOW_OXYGEN
        SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT -> HIGH_HEART_LOW_OXYGEN
        SockStatus.LOW_OXYGEN,
        SockStatus.CRITICAL_OXYGEN -> LOW_OXYGEN
        SockStatus.LOW_HEART_RATE -> LOW_HEART_RATE
        SockStatus.HIGH_HEART_RATE -> HIGH_HEART_RATE
        SockStatus.KICKING -> WIGGLING
        else -> resolveSockStatus(sock)
      }
    }

    /**
     * Only here does NORMAL map to NORMAL, and recently placed or invalid readings map to
     * RECEIVING_READINGS; any status not listed, CRITICAL_OXYGEN included, gives DEFAULT.
     */
    private fun resolveLegacySockStatus(smartSockDevice: SockSessionState): ChildAlert {
      return when (smartSockDevice.loadState) {
        SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT -> LOW_HEART_LOW_OXYGEN
        SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT -> HIGH_HEART_LOW_OXYGEN
        SockStatus.LOW_OXYGEN -> LOW_OXYGEN
        SockStatus.LOW_HEART_RATE -> LOW_HEART_RATE
        SockStatus.HIGH_HEART_RATE -> HIGH_HEART_RATE
        SockStatus.KICKING -> WIGGLING
        SockStatus.SOCK_RECENTLY_PLACED,
        SockStatus.SOCK_READINGS_INVALID_UNKNOWN_REASON -> RECEIVING_READINGS
        SockStatus.NORMAL -> NORMAL
        else -> DEFAULT
      }
    }

    fun getStatus(
        sock: SockSessionState?,
        cam: LiveCamera?,
        isDreamApp: Boolean,
        isWellnessAlertFlagEnabled: Boolean,
    ): ChildAlert {

      val sockStatus =
          if (sock == null) {
            DEFAULT
          } else if (sock is SockDevice2) {
            // Only a SockDevice2 of Dream type reaches the Dream resolvers; any other sock uses
            // the legacy mapping.
            if (sock.sockTypeInfo.isDream()) {
              if (isWellnessAlertFlagEnabled) {
                resolveWellnessStatus(sock)
              } else {
                resolveSockStatus(sock)
              }
            } else {
              resolveLegacySockStatus(sock)
            }
          } else {
            resolveLegacySockStatus(sock)
          }

      val cameraStatus = if (cam == null) DEFAULT else resolveRoomStatus(cam, isDreamApp)

      // Ties go to the camera. For example, sock DEEP_SLEEP (17) against camera ROOM_HOT (9) gives
      // ROOM_HOT, and against ROOM_COMFORTABLE (19) gives DEEP_SLEEP. With both inputs null the
      // result is DEFAULT.
      return if (sockStatus.ordinal >= cameraStatus.ordinal) {
        cameraStatus
      } else {
        sockStatus
      }
    }
  }
}
