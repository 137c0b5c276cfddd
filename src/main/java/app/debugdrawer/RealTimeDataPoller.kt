/*
 * Feeds simulated sock readings into the store's device model on a timer. start looks up the
 * device by DSN and, for a SockDevice2, registers a local SmartSockDevice subclass in its results
 * map, then sends an app-active property. updatePeriod arms a main-thread Handler, and each tick
 * sends four properties built from the public mutable fields, then re-posts itself. The subclass
 * only accepts putProperty while the dispatching flag is set, and dispatchProperty raises that
 * flag around its own calls.
 */
package app.debugdrawer

import android.content.Context
import android.os.Handler
import app.ayla.store.PropertySetter
import app.models.SockDeviceModule as AylaDevice2
import app.models.DeviceProperty
import app.models.ModuleAction
import app.models.PropertyType
import app.models.SmartSockDevice
import app.network.MoshiProvider as MoshiAdapter
import app.state2.Store
import app.state3.AppState2
import app.telemetry.embrace.SockListener
import com.galbelia.smartsock.ayla.state.RealTimeData
import com.squareup.moshi.JsonAdapter
import java.util.Date
import sock.state.CloudBackend
import sock.state.SockDevice2

class RealTimeDataPoller(
  private val store: Store<AppState2>,
  context: Context,
) {
  private var aylaDevice: AylaDevice2? = null
  val isDispatching: Boolean get() = dispatching
  /**
   * True only during dispatchProperty's synchronous call into the device; the inner device
   * subclass reads it in putProperty.
   */
  private var dispatching = false

  private val realTimeDataAdapter: JsonAdapter<RealTimeData> = MoshiAdapter.moshi
    .adapter(RealTimeData::class.java)

  /**
   * Null means no polling: schedulePoll posts nothing, so the tick chain stops.
   */
  var periodMs: Int? = null
    private set
  private val mainHandler = Handler(context.mainLooper)
  var dsn: String = ""
    private set

  /**
   * Values sent on each tick; callers may change them between ticks, and the next tick picks up
   * the new values.
   */
  var realTimeData: RealTimeData = RealTimeData(baseStationOn = 1)
  var connectionStatus: String? = "Online"
  var sockOffValue: Int = 0
  var monitoringStartTime: Int = 0
  private var updatedAt: Date? = null

  fun updatePeriod(periodMs: Int?, updatedAt: Date) {
    // Re-arms only when the period or timestamp changes. Removing the pending callback first keeps
    // a single poll chain: changing 1000 to 500 ms cancels the 1000 ms post and schedules a 500 ms
    // one.
    if (periodMs != this.periodMs || this.updatedAt != updatedAt) {
      this.periodMs = periodMs
      this.updatedAt = updatedAt
      mainHandler.removeCallbacks(pollRunnable)
      schedulePoll()
    }
  }

  fun start(dsn: String) {
    this.dsn = dsn
    // If no SockDevice2 matches the DSN, aylaDevice keeps its previous value (null at first), and
    // every dispatch then does nothing.
    val device = store.state.sock.devices.findByDsn(dsn)
    if (device is SockDevice2) {
      val spoofedAylaDevice = AylaSockProperties(dsn)
      this.aylaDevice = spoofedAylaDevice
      // Stores the local object under this backend key in the device's results map, replacing any
      // earlier entry.
      device.resultsByKey.put(CloudBackend.Ayla, spoofedAylaDevice)
    }

    dispatchProperty(
      ModuleAction.PropertyUpdated(
        DeviceProperty(
          type = PropertyType.APP_ACTIVE,
          value = 1,
          updatedAt = Date()
        )
      )
    )
  }

  private fun dispatchProperty(action: ModuleAction.PropertyUpdated) {
    // Raised only around this synchronous call, so putProperty accepts only the writes made during
    // it.
    dispatching = true
    aylaDevice?.updateProperty(action.property)
    dispatching = false
  }

  private val pollRunnable = Runnable {
    sendAllProperties()
  }

  private fun schedulePoll() {
    periodMs?.let {
      // Posts once; sendAllProperties re-posts at its end, giving a repeating chain until
      // updatePeriod removes it or periodMs becomes null.
      mainHandler.postDelayed(pollRunnable, it.toLong())
    }
  }

  private fun sendAllProperties() {
    // The vitals object is serialized to a JSON string with Moshi before sending. All four
    // properties carry the timestamp set by the last updatePeriod.
    dispatchProperty(
      ModuleAction.PropertyUpdated(
        DeviceProperty(
          type = PropertyType.REAL_TIME_VITALS,
          value = realTimeDataAdapter.toJson(realTimeData),
          updatedAt = updatedAt
        )
      )
    )
    dispatchProperty(
      ModuleAction.PropertyUpdated(
        property = DeviceProperty(
          type = PropertyType.CONNECTION_STATUS,
          value = connectionStatus,
          updatedAt = updatedAt
        )
      )
    )
    dispatchProperty(
      ModuleAction.PropertyUpdated(
        property = DeviceProperty(
          type = PropertyType.SOCK_OFF,
          value = sockOffValue,
          updatedAt = updatedAt
        )
      )
    )
    dispatchProperty(
      ModuleAction.PropertyUpdated(
        property = DeviceProperty(
          type = PropertyType.MONITORING_START_TIME,
          value = monitoringStartTime,
          updatedAt = updatedAt
        )
      )
    )
    // Rescheduled after the sends, so each interval is measured from the end of the previous tick.
    schedulePoll()
  }

  private inner class AylaSockProperties(dsn: String) : SmartSockDevice(
    dsn,
    propertyWriter = object: PropertySetter {
      /**
       * Accepts every write without sending anything and reports success.
       */
      override suspend fun setProperty(propertyName: String, propertyValue: Any?): Boolean {
        return true
      }
    },
    realTimeVitalsMomentLogger = object: SockListener {
      override fun onSockStarted(sockDsn: String, isColdStart: Boolean) {

      }

      override fun onSockStopped(sockDsn: String) {

      }

      override fun onAllSocksStopped() {

      }

    }
  ) {
    override fun putProperty(property: DeviceProperty) {
      // Drops any property not delivered through dispatchProperty.
      if (isDispatching) {
        super.putProperty(property)
      }
    }

  }
}
