/*
 * Shows a full-screen alert for one sock device and removes it when the user acts or when the
 * device's state no longer calls for it. newInstance packs the alert type, baby name, baby id and
 * device DSN into the arguments, and onCreate unpacks them and looks up the device's session state
 * once from the store. onCreateView inflates the layout tied to the type, onStart subscribes to
 * the store and fills that layout, and newState checks each new state for the device. Every exit
 * path runs dismissAlert, which sets a flag so later states are ignored and sends navigation back
 * to the default screen.
 */
package com.galbelia.galbelia.fragments.notifications

import app.models.SmartSockDevice.AlarmMask
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.InAppNotificationsAction
import com.galbelia.galbelia.ui.NotificationAnimatedBackgroundLayout.NotificationBorderType
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import app.databinding.NotificationBinding as FragmentBlueNotificationLayoutBinding
import app.databinding.NotificationBinding2 as FragmentRedNotificationLayoutBinding
import app.databinding.NotificationBinding as FragmentYellowNotificationLayoutBinding
import app.state3.AppState2 as AppState
import app.navigation.Destination
import sock.state.DeviceSettingChange
import sock.state.SockDevice2 as PausableSockDevice
import sock.state.SockDevice
import sock.state.SockSessionState
import app.state2.StateSubscriber

/**
 * [NotificationFragment] shows an alert dialog-like message to the user.
 */
class NotificationFragment : OwletFragment(), StateSubscriber<AppState> {

  /**
   * Each type carries the layout to inflate plus the title, description, image and tint resources
   * its bind function reads. The red types leave the description as 0 because bindRedNotification
   * never reads it. Ordinals travel through the arguments bundle, so reordering or inserting
   * entries changes which type a built bundle decodes to.
   */
  enum class NotificationType(
    @LayoutRes val resId: Int,
    @StringRes val titleResId: Int,
    @StringRes val descriptionResId: Int,
    @DrawableRes val imageResId: Int,
    @ColorRes val bgColor: Int
  ) {
    BLUE_NOTIFICATION(
      R.layout.fragment_blue_notification_layout,
      R.string.connection_issue,
      R.string.sock_is_disconnected_from_the_base,
      R.drawable.ic_notification_disconnected_base,
      R.color.alert_blue,
    ),
    BLUE_NOTIFICATION_CONNECTION_ISSUE_V3(
      R.layout.fragment_blue_notification_layout,
      R.string.connection_issue,
      R.string.sock_is_disconnected_from_the_base,
      R.drawable.ic_notification_connection_issue_v3,
      R.color.alert_blue,
    ),
    BLUE_NOTIFICATION_LOW_SENSOR_BATTERY(
      R.layout.fragment_blue_notification_layout,
      R.string.low_sensor_battery,
      R.string.low_sensor_battery_message,
      R.drawable.ic_notification_low_sensor_battery,
      R.color.alert_blue,
    ),
    YELLOW_NOTIFICATION(
      R.layout.fragment_yellow_notification_layout,
      R.string.sock_placement_issue,
      R.string.difficulty_getting_reading_notification,
      R.drawable.ic_notification_sock_placement,
      R.color.alert_yellow
    ),
    YELLOW_NOTIFICATION_V3(
      R.layout.fragment_yellow_notification_layout,
      R.string.sock_placement_issue,
      R.string.difficulty_getting_reading_notification,
      R.drawable.ic_notification_sock_placement_v3,
      R.color.alert_yellow
    ),
    RED_NOTIFICATION_LOW_HEART_RATE_LOW_OXYGEN(
      R.layout.fragment_red_notification_layout,
      R.string.low_heart_rate_low_oxygen_notification,
      0,
      R.drawable.ic_red_triangle_notification,
      R.color.alert_red
    ),
    RED_NOTIFICATION_HIGH_HEART_RATE_LOW_OXYGEN(
      R.layout.fragment_red_notification_layout,
      R.string.high_heart_rate_low_oxygen_notification,
      0,
      R.drawable.ic_red_triangle_notification,
      R.color.alert_red
    ),
    RED_NOTIFICATION_HIGH_HEART_RATE(
      R.layout.fragment_red_notification_layout,
      R.string.high_heart_rate_notification,
      0,
      R.drawable.ic_notification_high_heart_rate,
      R.color.alert_red,
    ),
    RED_NOTIFICATION_LOW_HEART_RATE(
      R.layout.fragment_red_notification_layout,
      R.string.low_heart_rate_notification,
      0,
      R.drawable.ic_notification_low_heart_rate,
      R.color.alert_red,
    ),
    RED_NOTIFICATION_LOW_OXYGEN(
      R.layout.fragment_red_notification_layout,
      R.string.low_oxygen_notification,
      0,
      R.drawable.ic_notification_low_oxygen,
      R.color.alert_red,
    ),
    /**
     * Default until arguments are read. bindNotificationType does nothing for it, and newState can
     * dismiss it only through the alert-flag checks.
     */
    INVALID_TYPE(-1, -1, -1, -1, -1)
  }

  companion object {
    /**
     * Stores the type by its ordinal and adds each string key only when it is non-null, so
     * onCreate's getString calls return null for missing ones.
     */
    fun newInstance(
      notificationType: NotificationType,
      babyName: String?,
      babyId: String?,
      sockDsn: String?
    ): NotificationFragment {
      val f = NotificationFragment()
      val bundle = Bundle().apply {
        putInt("notification_type", notificationType.ordinal)
        babyName?.let { putString("baby_name", it) }
        babyId?.let { putString("baby_id", it) }
        sockDsn?.let { putString("sock_dsn", it) }
      }

      f.arguments = bundle
      return f
    }
  }

  /**
   * Read once in onCreate and never refreshed, so the button wiring and back handling stay fixed
   * to the device subtype seen at creation. It is null when there is no DSN or the lookup is not a
   * SockSessionState; then the button gets no listener and back does nothing.
   */
  private var sockState: SockSessionState? = null
  private var notificationType: NotificationType = NotificationType.INVALID_TYPE
  private var babyName: String? = null
  private var babyId: String? = null
  private var sockDsn: String? = null

  /**
   * Only the binding that matches the layout inflated for notificationType is touched, and each
   * bind function uses its own one.
   */
  private val bindingBlueNotification by viewBindingFragment(FragmentBlueNotificationLayoutBinding::bind)
  private val bindingYellowNotification by viewBindingFragment(FragmentYellowNotificationLayoutBinding::bind)
  private val bindingRedNotification by viewBindingFragment(FragmentRedNotificationLayoutBinding::bind)
  /**
   * Starts true so that a first state whose alert flag is false counts as a change: with mask 0
   * that state dismisses at once, while a first state with the flag true does not.
   */
  private var lastAlertActive: Boolean = true
  /**
   * Set before any dispatch in dismissAlert, so states produced by those dispatches, which can
   * still arrive while subscribed, are dropped by newState.
   */
  private var dismissed = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    arguments?.let {
      // With no arguments at all the type stays INVALID_TYPE. With arguments lacking the key,
      // getInt returns 0 and the first entry, BLUE_NOTIFICATION, is used.
      notificationType = NotificationType.values()[it.getInt("notification_type")]
      babyName = it.getString("baby_name")
      babyId = it.getString("baby_id")
      sockDsn = it.getString("sock_dsn")
    }

    // Initial lookup against the store's current state; the as? cast yields null when findByDsn
    // returns anything that is not a SockSessionState.
    sockDsn?.let {
      val initialState = GalbeLiaApp.store.state
      val deviceKey = initialState.sock.devices.findByDsn(it)
      sockState = deviceKey as? SockSessionState
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The layout comes only from notificationType, so onCreate must resolve the type before this
    // runs.
    return inflater.inflate(notificationType.resId, container, false)
  }

  override fun onStart() {
    super.onStart()
    // The identity selector hands the whole AppState to newState. Paired with unsubscribe in
    // onStop, so newState runs only while the fragment is started, and the view is rebound on
    // every start.
    GalbeLiaApp.store.subscribe(this) { it }
    bindNotificationType()
  }

  override fun onStop() {
    GalbeLiaApp.store.unsubscribe(this)
    super.onStop()
  }

  /**
   * Always returns true, so back is consumed even when sockState matches neither subtype and
   * nothing runs. Otherwise it triggers the button's action for that subtype, except that the
   * low-battery blue case pauses here rather than dismisses.
   */
  override fun onBackPressed(): Boolean {
    if (sockState is SockDevice) {
      dismissClickListener.onClick(view)
    } else if (sockState is PausableSockDevice) {
      pauseClickListener.onClick(view)
    }
    return true
  }

  /**
   * Returns navigation to the default full-screen destination and dispatches
   * SetAppNotification(true). Only when both baby name and id were passed does it also navigate to
   * that monitoree and point sock history at its id.
   */
  private fun dismissAlert() {
    dismissed = true
    // Return to the default screen
    GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
    GalbeLiaApp.store.dispatch(InAppNotificationsAction.SetAppNotification(true))
    // Both values are set only in onCreate, so the !! below cannot fail once this check passes.
    if (babyName != null && babyId != null) {
      val monitoree = Reference.Monitoree()
      monitoree.firstName = babyName!!
      monitoree.id = babyId!!
      GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(monitoree))
      GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId(monitoree.id))
    }
  }

  /**
   * Reacts only to the device with sockDsn, and only when it is the pausable subtype checked
   * below. Plain SockDevice states never dismiss here automatically.
   */
  override fun newState(state: AppState) {
    if (dismissed) {
      return
    }
    sockDsn?.let { dsn ->
      val deviceKey = state.sock.devices.findByDsn(dsn)
      if (deviceKey is SockSessionState) {
        val sock = if (deviceKey is PausableSockDevice) deviceKey else null
        sock?.let {
          // Missing values default to an inactive alert and an empty mask; with lastAlertActive
          // initially true, that leads to dismissal.
          val alertActive = it.booleanFlag ?: false
          val alarmMask = it.batteryCharge ?: 0
          // Both branches need the alert flag to have changed since the last state. If it was true
          // and is now false with mask 0, the second check dismisses. If it was false and is now
          // true, the first check dismisses. If it was true and is still true, the per-type mask
          // checks decide.
          if (alertActive && alertActive != lastAlertActive) {
            dismissAlert()
          } else if (alarmMask == 0 && alertActive != lastAlertActive) {
            dismissAlert()
          } else {
            // Dismiss once the alarm bits behind this notification type are cleared
            when (notificationType) {
              // Yellow stays up while either the sensor-off or the low-integrity-read bit is set;
              // other mask bits are ignored for this type.
              NotificationType.YELLOW_NOTIFICATION, NotificationType.YELLOW_NOTIFICATION_V3 -> {
                val sensorOffAlarm = alarmMask and AlarmMask.SENSOR_OFF_ALARM_MASK.mask
                val lowReadAlarm = alarmMask and AlarmMask.LOW_INTEGRITY_READ_ALARM_MASK.mask
                if (sensorOffAlarm == 0 && lowReadAlarm == 0) {
                  dismissAlert()
                }
              }

              // Blue stays up while either the sensor-disconnected or the low-sensor-battery bit
              // is set, whichever of the three blue variants is shown.
              NotificationType.BLUE_NOTIFICATION,
              NotificationType.BLUE_NOTIFICATION_CONNECTION_ISSUE_V3,
              NotificationType.BLUE_NOTIFICATION_LOW_SENSOR_BATTERY -> {
                val sensorTimeOutAlarm = alarmMask and AlarmMask.SENSOR_DISCONNECTED_ALARM_MASK.mask
                val lowBatteryAlarm = alarmMask and AlarmMask.LOW_SENSOR_BATTERY_MASK.mask
                if (sensorTimeOutAlarm == 0 && lowBatteryAlarm == 0) {
                  dismissAlert()
                }
              }

              else -> {
                // Red and invalid types are not dismissed by alarm mask changes
              }
            }
          }
          // Updated on every evaluated state, including the one that just dismissed, so the next
          // comparison uses this state.
          lastAlertActive = alertActive
        }
      }
    }
  }

  private fun handleDismissClick(view: View) {
    dismissAlert()
  }
  /**
   * Dispatches the StartSetting change for this DSN before dismissing; with no DSN only the
   * dismissal happens.
   */
  private fun handlePauseClick(view: View) {
    sockDsn?.let {
      GalbeLiaApp.store.dispatch(
        SmartDeviceSettingUpdateAction.UpdateSockSettings(
          it, DeviceSettingChange.StartSetting
        )
      )
    }
    dismissAlert()
  }

  /**
   * Returns without binding when detached. The name row is hidden when there is no baby name;
   * otherwise it shows the name through add_colon in the type's color.
   */
  private fun bindBlueNotification() {
    val context = this.context ?: return

    val contextColor = ContextCompat.getColor(context, notificationType.bgColor)
    bindingBlueNotification.run {
      this@NotificationFragment.babyName?.let {
        babyName.text = getString(R.string.add_colon, it)
        babyName.setTextColor(contextColor)
      } ?: run { babyName.visibility = View.GONE }
      title.setText(notificationType.titleResId)
      title.setTextColor(contextColor)
      description.setText(notificationType.descriptionResId)
      visualization.setImageResource(notificationType.imageResId)
      layout.setBackgroundColor(contextColor)
      val btn = blueNotificationButton

      // The button's action depends on the subtype found in onCreate. For the pausable subtype,
      // low sensor battery gets Dismiss and the other blue types get Pause.
      if (this@NotificationFragment.sockState is SockDevice){
        btn.setOnClickListener(dismissClickListener)
        btn.text = context?.getString(R.string.dismiss_btn)
      } else if (this@NotificationFragment.sockState is PausableSockDevice) {
        when (notificationType) {
          NotificationType.BLUE_NOTIFICATION_LOW_SENSOR_BATTERY -> {
            btn.setOnClickListener(dismissClickListener)
            btn.text = context?.getString(R.string.dismiss_btn)
          }

          else -> {
            btn.setOnClickListener(pauseClickListener)
            btn.text = context?.getString(R.string.pause_btn)
          }
        }
      }
      // The tint is applied in every case, including when no listener was set because sockState
      // matched neither subtype.
      btn.backgroundTintList = ColorStateList.valueOf(contextColor)
    }
  }

  /**
   * Same shape as the blue binding but without the low-battery exception, so the pausable subtype
   * always gets Pause; it also gives the animated border the yellow style.
   */
  private fun bindYellowNotification() {
    val context = this.context ?: return

    val contextColor = ContextCompat.getColor(context, notificationType.bgColor)
    bindingYellowNotification.run {
      this@NotificationFragment.babyName?.let {
        babyName.text = getString(R.string.add_colon, it)
        babyName.setTextColor(contextColor)
      } ?: run { babyName.visibility = View.GONE }
      title.setText(notificationType.titleResId)
      title.setTextColor(contextColor)
      description.setText(notificationType.descriptionResId)
      visualization.setImageResource(notificationType.imageResId)
      layout.setBackgroundColor(contextColor)
      val btn = yellowNotificationBtn

      if (this@NotificationFragment.sockState is SockDevice){
        btn.setOnClickListener(dismissClickListener)
        btn.text = context?.getString(R.string.dismiss_btn)
      } else if (this@NotificationFragment.sockState is PausableSockDevice) {
        btn.setOnClickListener(pauseClickListener)
        btn.text = context?.getString(R.string.pause_btn)
      }
      btn.backgroundTintList = ColorStateList.valueOf(contextColor)
      notificationAnimatedBackgroundLayout.setBorderValues(NotificationBorderType.Yellow)
    }
  }

  /**
   * Fills only the status image, title and baby name. Unlike the other two bindings, a null baby
   * name leaves the name view as laid out instead of hiding it.
   */
  private fun bindRedNotification() {
    val context = this.context ?: return
    val contextColor = ContextCompat.getColor(context, notificationType.bgColor)
    bindingRedNotification.run {
      redStatus.setImageResource(notificationType.imageResId)
      babyName?.let {
        babyNameRed.text = getString(R.string.add_colon, it)
        babyNameRed.setTextColor(contextColor)
      }
      redStatusText.setText(notificationType.titleResId)
      val btn = redNotificationButton

      if (this@NotificationFragment.sockState is SockDevice){
        btn.setOnClickListener(dismissClickListener)
        btn.text = context?.getString(R.string.dismiss_btn)
      } else if (this@NotificationFragment.sockState is PausableSockDevice) {
        btn.setOnClickListener(pauseClickListener)
        btn.text = context?.getString(R.string.pause_btn)
      }
      btn.backgroundTintList = ColorStateList.valueOf(contextColor)
      notificationAnimatedBackgroundLayout.setBorderValues(NotificationBorderType.Red)
    }
  }

  /**
   * Picks the bind function for the type's layout family; all five red types share one binding and
   * differ only in their resources.
   */
  private fun bindNotificationType() {
    when (notificationType) {
      NotificationType.BLUE_NOTIFICATION,
      NotificationType.BLUE_NOTIFICATION_LOW_SENSOR_BATTERY,
      NotificationType.BLUE_NOTIFICATION_CONNECTION_ISSUE_V3 -> bindBlueNotification()
      NotificationType.YELLOW_NOTIFICATION,
      NotificationType.YELLOW_NOTIFICATION_V3 -> bindYellowNotification()
      NotificationType.RED_NOTIFICATION_LOW_HEART_RATE_LOW_OXYGEN -> bindRedNotification()
      NotificationType.RED_NOTIFICATION_HIGH_HEART_RATE_LOW_OXYGEN -> bindRedNotification()
      NotificationType.RED_NOTIFICATION_HIGH_HEART_RATE -> bindRedNotification()
      NotificationType.RED_NOTIFICATION_LOW_HEART_RATE -> bindRedNotification()
      NotificationType.RED_NOTIFICATION_LOW_OXYGEN -> bindRedNotification()
      NotificationType.INVALID_TYPE -> {}
    }
  }

  /**
   * Held as fields so the buttons and onBackPressed share the same handlers; both handlers ignore
   * the view they receive.
   */
  private val dismissClickListener = View.OnClickListener {
    handleDismissClick(it)
  }
  private val pauseClickListener = View.OnClickListener {
    handlePauseClick(it)
  }
}
