/*
 * Provides the shared lifecycle for in-app alert cards about a dream sock. createFragment picks
 * the subclass for an alert type and stores the baby id and sock DSN as arguments; onCreate
 * resolves them to a monitoree and a DSN; onViewCreated applies the subclass's colours to the
 * inflated card. Between onStart and onStop the fragment is subscribed to the global store, and
 * newState either dismisses the card or hands the sock's mask to the subclass's onSockAlert.
 * Dismissal is one-way: dismissToFullScreen sets a flag that makes later states ignored, then
 * dispatches the navigation actions.
 */
package com.galbelia.galbelia.fragments.notifications

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.databinding.NotificationCardBinding
import app.navigation.Destination
import app.state2.StateSubscriber
import app.state3.AppState2
import alerts.AlertType
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.InAppNotificationsAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import sock.state.DeviceSettingChange
import sock.state.SockDevice2

abstract class DreamNotificationFragment : OwletFragment(), StateSubscriber<AppState2> {
    companion object {
        /**
         * Any alert type outside the listed ones throws IllegalArgumentException, so callers must
         * pass only sock alert types; the ids may be null and are stored as null.
         */
        fun createFragment(type: AlertType, babyId: String?, sockDsn: String?) : DreamNotificationFragment =
            when (type) {
                AlertType.Discomfort -> DreamChildDiscomfortNotificationFragment()
                AlertType.LowRoomHumidity, AlertType.HighRoomHumidity, AlertType.LowRoomTemperature, AlertType.HighRoomTemperature -> DreamRoomDiscomfortNotificationFragment()
                AlertType.LowSensorBattery -> DreamLowBatteryNotificationFragment()
                AlertType.SockOff, AlertType.LowIntegrityRead -> DreamPlacementNotificationFragment()
                AlertType.SockDisconnected -> DreamConnectionIssueNotificationFragment()
                else -> throw IllegalArgumentException("$type is not handled by a dream sock")
            }.apply {
                this.arguments = Bundle().apply {
                    putString("baby_id", babyId)
                    putString("sock_dsn", sockDsn)
                }
            }
    }

    /**
     * Set by dismissToFullScreen and never cleared, so later store updates cannot dispatch the
     * navigation actions a second time.
     */
    private var dismissed = false
    private var monitoree: Reference.Monitoree? = null
    protected var sockDsn: String? = null
        private set
    protected var binding: NotificationCardBinding? = null
        private set
    /**
     * Starts true, so the first state seen while alerting does not count as a new alert, while a
     * first state that is not alerting and has mask 0 dismisses at once.
     */
    private var wasAlerting = true

    abstract val alertColorRes: Int
    abstract val backgroundColorRes: Int
    /**
     * Falls back to the generic baby string when the monitoree id was missing or not found in the
     * store.
     */
    protected val babyName: String
        get() = monitoree?.firstName ?: getString(R.string.baby)

    // Sends a sock settings update before dismissing
    protected val dismissClickListener: View.OnClickListener = View.OnClickListener {
        val dsn = sockDsn
        if (dsn != null) {
            GalbeLiaApp.store.dispatch(SmartDeviceSettingUpdateAction.UpdateSockSettings(dsn, DeviceSettingChange.StartSetting))
        }
        dismissToFullScreen()
    }

    protected val settingsClickListener: View.OnClickListener = View.OnClickListener {
        dismissToFullScreen()
    }

    open fun onSockAlert(currentAlertsMask: Int, sock: SockDevice2) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            val monitoreeId = bundle.getString("baby_id")
            monitoree = GalbeLiaApp.store.state.core.monitoreeState.monitorees[monitoreeId]
            this.sockDsn = bundle.getString("sock_dsn")
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = NotificationCardBinding.inflate(inflater, container, false)
        // binding is non-null only from here until onDestroyView, which is why subclasses reach it
        // through safe calls.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onStart() {
        super.onStart()
        // Because the subscription lives between onStart and onStop, states that arrive while the
        // fragment is stopped are never seen, and wasAlerting is not updated for them.
        GalbeLiaApp.store.subscribe(this) { it }
    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val alertColor = ContextCompat.getColor(requireContext(), alertColorRes)
        val bgTransparentColor = ContextCompat.getColor(requireContext(), backgroundColorRes)

        binding?.let {
            it.container.setBackgroundColor(bgTransparentColor)
            it.notificationTitle.setTextColor(alertColor)
            it.notificationCard.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.alert_card))
            it.notificationButton.backgroundTintList = ColorStateList.valueOf(alertColor)
        }
    }

    override fun newState(state: AppState2) {
        if (dismissed) {
            // do nothing
            return
        }

        val sockDsn = sockDsn ?: return
        val sock = state.sock.devices[sockDsn] as? SockDevice2 ?: return
        // booleanFlag decides alerting, and batteryCharge is read as the alert bit mask, with null
        // treated as no bits set.
        val isAlerting = sock.booleanFlag == true
        val currentAlertsMask = (sock.batteryCharge ?: 0)

        // With wasAlerting false, a state whose booleanFlag is true dismisses. With wasAlerting
        // true, a state whose booleanFlag is false and whose mask is 0 dismisses. With wasAlerting
        // true and booleanFlag still true, the subclass decides from the mask. wasAlerting is
        // updated even when this call dismisses.
        if (isAlerting && isAlerting != this.wasAlerting) {
            // alert changed => dismiss
            dismissToFullScreen()
        } else if (currentAlertsMask == 0 && isAlerting != this.wasAlerting) {
            // edge case for alerting against none
            dismissToFullScreen()
        } else {
            onSockAlert(currentAlertsMask, sock)
        }
        wasAlerting = isAlerting
    }

    protected fun dismissToFullScreen() {
        dismissed = true
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        GalbeLiaApp.store.dispatch(InAppNotificationsAction.SetAppNotification(true))
        // Monitoree navigation and history actions are sent only when onCreate found a monitoree.
        monitoree?.let {
            GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(it))
            GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId(it.id))
        }
    }

    override fun onBackPressed2(): Boolean {
        // Back takes the same path as the dismiss button, including the settings update when a DSN
        // is set; returning true consumes the press.
        dismissClickListener.onClick(view)
        return true
    }
}
