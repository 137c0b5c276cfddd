/*
 * Shows and edits the profile of one camera and keeps it in step with the shared store. The device
 * key comes from the fragment arguments, and the service key and DSN are looked up from it before
 * onStart runs. While subscribed between onStart and onStop, each AppState2 redraws the screen.
 * The status light, RSSI and notifications row come from the live camera found by DSN, while the
 * title, version and plan image come from the database entry found by device key. Taps become
 * store dispatches for navigation, status light changes, removal and child setup, and an edited
 * name is sent through the rename call when the fragment stops.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.PrileNixAnalytics
import app.climate.toBool
import app.climate.toState
import app.logging3.LogRouter
import app.navigation.Destination
import app.network.DispatcherProvider
import app.network.exhaustive
import app.remote.ApiResult
import app.state.AccountState
import app.state2.StateSubscriber
import app.state3.AppState2
import app.ui.adapters.SmartSockChildAdapter
import app.util.findDeviceByDsn
import app.util.findFirstServiceForDevice
import app.util.openUrl
import app.util.owletActivity
import app.util.showConfirmDialog
import camera.CameraEvent
import camera.PowerState
import com.galbelia.cam.core.CameraAction
import com.galbelia.galbelia.GalbeLiaApp.Companion.store
import com.galbelia.galbelia.R
import app.databinding.CameraSettingsBinding as FragmentDeviceCameraProfileBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.navigation.NavigationAction.ShowFullScreen
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.owletcore.firebase.AccountManagementAction
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import app.remote.DeviceApi as ServiceUseCaseFactory
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.instance

/**
 * Coroutine UI updates go through lifecycleScope, but the rename in saveCameraName runs in
 * GlobalScope so it can finish after the fragment stops.
 */
@DelicateCoroutinesApi
class CameraProfileFragment : OwletFragment(R.layout.fragment_device_camera_profile),
        StateSubscriber<AppState2>,
        SmartSockChildAdapter.ChildSelectListener {

    private val binding by viewBindingFragment(FragmentDeviceCameraProfileBinding::bind)
    private val serviceUseCaseFactory: ServiceUseCaseFactory by instance()
    private val dispatcherProvider = DispatcherProvider()
    /**
     * Set only by selectDevice, which onViewCreated calls before onStart, so onStart and
     * onAddChild find it initialized; if no service matches the device it holds an empty string.
     */
    private lateinit var serviceKey: String
    private var deviceKey: String = ""
    private var dsn: String = ""
    /**
     * Zero stands for no reading and hides the RSSI row, so updateRssi redraws only when the
     * reading differs from this cached value.
     */
    private var rssi: Int = 0
    /**
     * Null means the camera reports no light state, and the switch is then dimmed and disabled.
     */
    private var lightState: PowerState? = null
    private var notificationsEnabled: Boolean = true

    /**
     * The store calls this for each new state while subscribed. If no live camera matches the DSN,
     * the light goes to null, the RSSI to 0 and the notifications row is hidden.
     */
    override fun newState(state: AppState2) {
        val cam = state.cam.cameraServiceState.getLiveCamera(dsn)
        updateLightState(cam?.property<CameraEvent.StatusLightEvent>()?.lightOn)
        updateRssi(cam?.property<CameraEvent.RssiEvent>()?.rssi ?: 0)
        updateNotifications(cam?.soundMotionEnabled ?: false)
        val device = state.core.database.devices[deviceKey]
        lifecycleScope.launch {
            // The title is rewritten only when the stored name differs; a missing device falls
            // back to the default camera title.
            if (binding.pageTitle.text != device?.name)
                binding.pageTitle.text = device?.name ?: resources.getString(R.string.device_profile_camera_title)
            // The live camera version wins over the database version, and an empty string is shown
            // when both are null or empty; for example, a camera reporting "" with a database
            // version of "1.2" shows "1.2".
            binding.cameraVersion.text = when {
                !cam?.version.isNullOrEmpty() -> {
                    cam?.version
                }
                !device?.version.isNullOrEmpty() -> {
                    device?.version
                }
                else -> {
                    ""
                }
            }
            // Only the two plan states change the perch image; the other states leave whatever
            // image is already there.
            when (device?.info) {
                is AccountState.PlanState.FreePlanState -> {
                    setPerchImage(ContextCompat.getDrawable(requireContext(), R.drawable.camera_on_perch))
                }
                is AccountState.PlanState.PaidPlanState -> {
                    setPerchImage(ContextCompat.getDrawable(requireContext(), R.drawable.camera_2_on_perch))
                }
                is AccountState.DefaultState -> Unit
                is AccountState.ApiVersionState,
                null -> Unit
            }.exhaustive
        }
    }

    private fun onBackClick(view: View) {
        owletActivity().onBackPressed()
    }

    private fun onWifiClick(view: View) {
        store dispatch ShowFullScreen(Destination.CameraWifiManagement(deviceKey))
    }

    private fun onNotificationsClick(view: View) {
        store dispatch ShowFullScreen(Destination.CameraNotifications(dsn))
    }

    /**
     * With a reading of 42 the row shows the formatted value, a later 0 hides it, and a repeated
     * 42 does nothing.
     */
    private fun updateRssi(newRssi: Int) {
        if (rssi != newRssi) {
            lifecycleScope.launch {
                binding.cameraRSSI.visibility = if (newRssi == 0) {
                    View.GONE
                } else {
                    binding.cameraRssiValue.text = context?.getString(R.string.camera_rssi_value, newRssi)
                    View.VISIBLE
                }
            }
            // The cache is updated at once, before the launched view update runs, so a second call
            // with the same value is ignored even if the first has not drawn yet.
            rssi = newRssi
        }
    }

    /**
     * Unlike the other updaters there is no change check, so this redraws the row on every state.
     */
    private fun updateNotifications(enabled: Boolean) {
        lifecycleScope.launch {
            binding.notificationsLayout.visibility = if (enabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        notificationsEnabled = enabled
    }

    private fun updateDsn(newDsn: String) {
        if (dsn != newDsn) {
            lifecycleScope.launch {
                binding.cameraDsn.text = newDsn
            }
            dsn = newDsn
        }
    }

    /**
     * PowerState values other than On and Off leave the switch as it is but are still cached, so a
     * repeat of them is skipped.
     */
    private fun updateLightState(value: PowerState?) {
        if (lightState != value) {
            lifecycleScope.launch {
                when (value) {
                    null -> {
                        binding.statusLightSwitch.alpha = .2f
                        binding.statusLightSwitch.isEnabled = false
                        binding.statusLightSwitch.isClickable = false
                    }
                    PowerState.On, PowerState.Off -> {
                        binding.statusLightSwitch.alpha = 1F
                        binding.statusLightSwitch.isEnabled = true
                        binding.statusLightSwitch.isClickable = true
                        binding.statusLightSwitch.isChecked = value.toBool
                    }
                    else -> {
                    }
                }
            }
            lightState = value
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(deviceKey: String): CameraProfileFragment {
            // The "camera-device-key" argument must match the key read back in onViewCreated.
            return CameraProfileFragment().apply {
                arguments = Bundle().apply {
                    putString("camera-device-key", deviceKey)
                }
            }
        }
    }

    /**
     * Setup starts on the free plan, with this profile as the screen to return to, and the
     * cancelled-setup screen is then shown right after the setup action.
     */
    override fun onAddChild() {
        store dispatch DeviceSetupAction.BeginDeviceSetupFromDeviceProfile(
                AccountState.PlanState.FreePlanState,
                serviceKey,
                true,
                ShowFullScreen(Destination.DeviceCameraProfile(deviceKey))
        )
        store dispatch ShowFullScreen(Destination.CameraSetupCancelled)
    }

    override fun onReassigned() {}

    override fun onResume() {
        super.onResume()
        // Resetting to 0 hides the RSSI row until the next state brings a nonzero reading, because
        // updateRssi only redraws on a change.
        updateRssi(0)
        lifecycleScope.launch {
            binding.cameraDsn.text = dsn
        }
    }

    override fun onStart() {
        super.onStart()
        store.subscribe(this)
        binding.upNavigation.setOnClickListener {
            onBackClick(it)
        }
        binding.cameraWifiLayout.setOnClickListener {
            onWifiClick(it)
        }
        binding.notificationsLayout.setOnClickListener {
            onNotificationsClick(it)
        }
        binding.childSelectionList.apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter is rebuilt each start and dropped in onStop, using the plan state of the
            // device when it starts.
            adapter = SmartSockChildAdapter(serviceKey, planState(), createAnalytics(), this@CameraProfileFragment)
        }
        binding.statusLightSwitch.setOnClickListener(statusLightClickListener)
        // Here the device is found by DSN rather than by the device key the rest of the fragment
        // uses.
        val device = findDeviceByDsn(store.state.core.database, dsn)
        store.state.core.remoteConfigState.helpLinks.let {
            // A plan without its own link falls back to the default one
            val link = when (val info = device?.info) {
                is AccountState.PlanState -> {
                    when (info) {
                        // The link is chosen once per start, so a plan change shows up only after
                        // the next onStart.
                        AccountState.PlanState.FreePlanState -> it.camera_status_light
                        AccountState.PlanState.PaidPlanState -> it.camera_status_light_v2
                    } ?: it.camera_status_light
                }
                else -> {
                    it.camera_status_light
                }
            }
            binding.learnMoreAboutStatusLight.setOnClickListener { view ->
                onLinkClick(link, view)
            }
        }

        binding.removeDevice.contentLayout.setOnClickListener { onRemoveClick(it) }
        lifecycleScope.launch {
            binding.cameraNameView.setText(store.state.core.database.devices[deviceKey]?.name ?: "")
        }
    }

    private fun onLinkClick(link: String, view: View) {
        context?.let { openUrl(it, link) }
    }

    private fun onRemoveClick(view: View) {
        confirmRemoveDevice()
    }

    override fun onStop() {
        super.onStop()
        // Unsubscribing first stops newState from touching the views after the fragment is
        // stopped.
        store.unsubscribe(this)
        saveCameraName()
        binding.childSelectionList.adapter = null
    }

    @DelicateCoroutinesApi
    private fun saveCameraName() {
        // Nothing is sent when the device is gone from the database or the name field equals the
        // stored name.
        val device = store.state.core.database.devices[deviceKey] ?: return
        val name = binding.cameraNameView.text
        if (name == device.name) {
            return
        }
        // The request runs on the IO dispatcher and its result is handled on the main dispatcher.
        // Success is ignored, and both error kinds are logged with empty or zero defaults for
        // their missing fields.
        GlobalScope.launch(dispatcherProvider.ioDispatcher) {
            val result = serviceUseCaseFactory.renameDevice(device, serviceKey, name).execute()
            withContext(dispatcherProvider.mainDispatcher) {
                when (result) {
                    is ApiResult.Success<*> -> Unit
                    is ApiResult.NetworkError -> {
                        LogRouter.logError(
                                "Failed to save camera name due to network error",
                                hashMapOf(
                                        "detail" to (result.detail ?: ""),
                                        "statusCode" to (result.statusCode ?: 0)
                                )
                        )
                    }
                    is ApiResult.GeneralError -> {
                        LogRouter.logError(
                                "Failed to save camera name due to general error",
                                hashMapOf(
                                        "message" to (result.message ?: ""),
                                        "exception" to (result.exception ?: "")
                                )
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes an empty key, which equals the initial deviceKey, so
        // selectDevice then changes nothing.
        arguments?.let { args ->
            selectDevice(args.getString("camera-device-key") ?: "")
        }
    }

    private fun selectDevice(value: String) {
        if (deviceKey != value) {
            val store = store
            // A device with no matching service gets an empty service key, not null.
            serviceKey = store.state.core.database.findFirstServiceForDevice(value)?.id ?: ""
            val device = store.state.core.database.devices[value]
            val newDsn = device?.dsn ?: ""
            updateDsn(newDsn)
            // The key is stored last, after the DSN is updated from the device entry.
            deviceKey = value
        }
    }

    // Turning the light off keeps the switch on until the user confirms
    private val statusLightClickListener = View.OnClickListener { view ->
        val v = (view as CompoundButton)
        // The value read here is the state after the tap. An attempt to turn the light off is
        // undone at once, and the dialog in onStatusLightChanged decides whether it really goes
        // off.
        val newState = v.isChecked
        if (!newState) {
            v.isChecked = true
        }
        onStatusLightChanged(newState, view)
    }

    /**
     * With no context no dialog appears. On confirm, account removal, camera removal and
     * navigation to the default screen are dispatched in that order.
     */
    private fun confirmRemoveDevice() {
        val message = getString(R.string.are_you_sure_remove_device)
        val okText = getString(R.string.ok)
        val cancelText = getString(R.string.cancel)
        context?.showConfirmDialog(
                title = "",
                message = message,
                positiveString = okText,
                negativeString = cancelText,
                onPositive = {
                    removeDeviceFromAccount()
                    store.dispatch(CameraAction.RemoveCamera(dsn))
                    store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
                }
        )
    }

    private fun onStatusLightChanged(checked: Boolean, compoundButton: CompoundButton) {
        if (checked) {
            // Turning on needs no confirmation and is dispatched at once with the DSN.
            store dispatch CameraAction.CameraPropertyChange(dsn, CameraEvent.StatusLightEvent(checked.toState))
        } else if (!checked) {
            context?.let {
                val title = getString(R.string.status_light_off_title)
                val message = getString(R.string.status_light_off_message)
                val okText = getString(R.string.ok)
                val cancelText = getString(R.string.cancel)
                // Only the positive button unchecks the switch and dispatches the off state;
                // cancelling leaves the switch on, as the click listener set it.
                it.showConfirmDialog(
                        title = title,
                        message = message,
                        positiveString = okText,
                        negativeString = cancelText,
                        onPositive = {
                            compoundButton.isChecked = false
                            store dispatch CameraAction.CameraPropertyChange(dsn, CameraEvent.StatusLightEvent(checked.toState))
                        },
                        onNegative = {}
                )
            }
        }
    }

    private fun removeDeviceFromAccount() {
        val store = store
        // The method returns silently when there is no signed-in user or no service for the
        // device.
        val accountKey = getFirebaseApp(store.state.core)?.getFirebaseAuth()?.currentUser?.uid ?: return
        val serviceKey = store.state.core.database.findFirstServiceForDevice(deviceKey)?.id ?: return
        val device = store.state.core.database.devices[deviceKey]
        // Only devices whose info is a plan state get a removal action; any other info dispatches
        // nothing.
        when (val info = device?.info) {
            is AccountState.PlanState -> {
                store dispatch AccountManagementAction.RemoveDeviceFromAccount(accountKey, serviceKey, info, deviceKey, dsn)
            }
            else -> {
            }
        }
    }

    private fun createAnalytics(): PrileNixAnalytics {
        // The flag is read from the current state flow value once, when the adapter is built in
        // onStart.
        return PrileNixAnalytics(store.stateFlow.value.sock.featureFlagState.dreamOnboarding.value)
    }

    /**
     * Null when the selected device's info is not a PlanState.
     */
    private fun planState(): AccountState.PlanState? {
        return store.state.core.database.devices[deviceKey]?.info as? AccountState.PlanState
    }

    private fun setPerchImage(drawable: Drawable?) {
        // A null drawable clears the image.
        binding.cameraOnPerch.setImageDrawable(drawable)
    }
}
