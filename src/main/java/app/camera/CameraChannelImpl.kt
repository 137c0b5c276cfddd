/*
 * Turns channel commands into requests sent over the base channel, and turns answered requests
 * back into camera property updates. Once an auth ID arrives, obtainedAuthID creates the speaker,
 * video and audio controllers and then calls getSettings. A device-info response sets the camera's
 * capabilities, may send an account request, and starts a telemetry request that repeats every 10
 * seconds. handleResponse routes each answered request by its type to a handler, and those
 * handlers report results through propertyUpdated. closeChannel undoes all of this before the base
 * channel closes.
 */
package app.camera

import app.audio.Speaker
import app.audio.SpeakerController
import app.climate.CoroutineType
import app.climate.getCoroutineScope
import app.climate.getToBool
import app.climate.getToState
import app.ixrilin.CreateAccountRequest
import app.ixrilin.DasaMode
import app.ixrilin.DasaSettingGetRequest
import app.ixrilin.DasaSettingRequest
import app.ixrilin.DasaSettingsRequest
import app.ixrilin.DeviceInfoResponse
import app.ixrilin.EnableSettingRequest
import app.ixrilin.FirmwareUpdateRequest
import app.ixrilin.IxrilinRequest
import app.ixrilin.LedSettingRequest
import app.ixrilin.LedStatusRequest
import app.ixrilin.ResolutionPreset
import app.ixrilin.ResolutionSettingRequest
import app.ixrilin.SettingsRequest2
import app.ixrilin.WifiInfoRequest
import app.logging.AudioFlowLogger
import app.logging.OtaEventLogger
import app.logging.StreamFlowLogger
import app.logging3.LogRouter
import app.camera.requestlog.ControlService
import audio.AudioControl
import audio.P2PAudioController
import camera.CameraEvent
import camera.CameraEvent.EventNotificationEvent
import camera.CameraEvent.HumidityEvent
import camera.CameraEvent.NoiseEvent
import camera.CameraEvent.RoomBrightnessEvent
import camera.CameraEvent.RssiEvent
import camera.CameraEvent.StatusLightEvent
import camera.CameraEvent.TemperatureEvent
import camera.CameraEvent.VideoResolutionEvent
import camera.EventType
import camera.Feature
import camera.LiveCamera
import camera.NotificationSettings
import camera.PowerState
import camera.PowerState.Off
import camera.PowerState.On
import camera.SensorChip
import camera.UpdateMode
import camera.VideoQuality
import camera.video.P2PVideoController
import camera.video.VideoRequestSink
import camera2.Session as Session2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

/**
 * The camera is passed both to the base channel and to the overriding property, so both refer to
 * the same LiveCamera instance.
 */
internal class CameraChannelImpl(
    session: Session2,
    password: String,
    channelNumber: Int,
    controlServiceProvider: (String) -> ControlService,
    override val camera: LiveCamera
) : CameraChannel(
    session,
    password,
    channelNumber,
    camera,
    controlServiceProvider
), CameraChannel2 {
    /**
     * A java.util.Timer that has been cancelled rejects any later schedule with an exception.
     * After stopTelemetryDataTimer runs, or after a failed schedule, telemetry cannot restart on
     * this timer, and startTelemetryDataTimer catches that exception.
     */
    private var getWifiTimer = Timer()
    /**
     * Parent job of every getSettings coroutine. Cancelling it in closeChannel drops any detection
     * queries still waiting between their delays.
     */
    private val settingsJob = Job()
    /**
     * Settings queries run on the IO dispatcher, under the job above, so their delay calls never
     * block the caller's thread.
     */
    private val settingsJobScope = getCoroutineScope(Dispatchers.IO, settingsJob, CoroutineType.SettingsTask)
    /**
     * Telemetry period: 1000 × 10 = 10 000 ms.
     */
    private val timerInMilliSecs = (1000 * 10).toLong()

    /**
     * These three controllers stay null until obtainedAuthID runs, and each use goes through ?.,
     * so media commands issued before then do nothing.
     */
    private var videoController: VideoRequestSink? = null
    private var audioController: AudioControl? = null
    private var speakerController: Speaker? = null

    /**
     * The task captures one request object and resends that same instance every time. It runs on
     * the timer's own thread, not in a coroutine.
     */
    private fun startTelemetryDataTimer(request: IxrilinRequest) {
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                send(request);
            }
        }
        try {
            // A first delay of 0 sends the first telemetry request at once, then again every 10 s.
            getWifiTimer.scheduleAtFixedRate(timerTask, 0, timerInMilliSecs);
        } catch (e: Exception) {
            // Cancelling here also discards any tasks already scheduled, so a failed schedule
            // stops all telemetry on this timer.
            getWifiTimer.cancel();
        }
    }

    /**
     * The five sensor properties are removed so the camera keeps no readings that would never be
     * refreshed again.
     */
    private fun stopTelemetryDataTimer() {
        getWifiTimer.cancel()
        camera.apply {
            removeProperty(RssiEvent::class)
            removeProperty(TemperatureEvent::class)
            removeProperty(HumidityEvent::class)
            removeProperty(NoiseEvent::class)
            removeProperty(RoomBrightnessEvent::class)
        }

    }

    /**
     * Media is switched off while the controllers still exist. The base channel is closed last,
     * after telemetry and settings work have stopped, so neither of them sends on a closed
     * channel.
     */
    override fun closeChannel() {
        AudioFlowLogger.logLiveChannelClosed(camera.dsn)
        stopTelemetryDataTimer()
        turnAudio(Off)
        turnVideo(Off)
        enableSpeaker(Off)
        settingsJob.cancel()
        super.closeChannel()
    }

    /**
     * Does nothing when the speaker controller has not been created yet.
     */
    override fun enableSpeaker(state: PowerState) {
        StreamFlowLogger.trace(state)
        when (state) {
            On -> { speakerController?.startSpeaker() }
            Off -> { speakerController?.stopSpeaker() }
        }
    }

    /**
     * The LED status is requested at once. The seven detection queries follow in a coroutine with
     * six 1.5 s gaps, so the LowHumidity query is sent about 9 s after launch, and only if the
     * settings job was not cancelled first.
     */
    override fun getSettings() {
        send(LedStatusRequest(""));
        // Detection settings are queried one type at a time, spaced apart
        settingsJobScope.launch {
            send(DasaSettingGetRequest(EventType.Motion, ""))
            delay(1500L)
            send(DasaSettingGetRequest(EventType.Sound, ""))
            delay(1500L)
            send(DasaSettingGetRequest(EventType.Cry, ""))
            delay(1500L)
            send(DasaSettingGetRequest(EventType.HighTemp, ""))
            delay(1500L)
            send(DasaSettingGetRequest(EventType.LowTemp, ""))
            delay(1500L)
            send(DasaSettingGetRequest(EventType.HighHumidity, ""))
            delay(1500L)
            send(DasaSettingGetRequest(EventType.LowHumidity, ""))
        }
    }

    /**
     * The response's capabilities replace the camera's, unless the response or its capability
     * field is null, in which case the old set is kept. Cameras with UnifiedRealtimeData get the
     * combined telemetry request, which updates five properties. Other cameras get the Wi-Fi
     * request, which updates only RSSI.
     */
    override fun handleDeviceInfoResponse(response: DeviceInfoResponse?) {
        super.handleDeviceInfoResponse(response)

        val telemetryRequest = camera.run {
            capabilities = response?.capability ?: capabilities
            if (capabilities.contains(Feature.UnifiedRealtimeData)) {
                SettingsRequest2("")
            } else {
                WifiInfoRequest("")
            }
        }

        // The account request is sent only if the feature is present and both the service listener
        // and its account ID are non-null.
        if (camera.capabilities.contains(Feature.AccountIdEnabled)) {
            camera.serviceListener?.let { sessionAPI ->
                sessionAPI.accountID?.let {
                    accountId ->
                    val request = CreateAccountRequest(accountId, "")
                    send(request)
                }
            }
        }
        // Each call schedules another periodic task on the shared timer.
        startTelemetryDataTimer(telemetryRequest);
    }

    /**
     * Acts only on a response with success 0 and ignores any other result. It rebuilds the stored
     * notification events with the new on/off state and keeps their type and settings. Types that
     * have no stored EventNotificationEvent are skipped.
     */
    internal fun handleEnableEventResponse(request: EnableSettingRequest) {
        request.response?.let {
            if (it.success != 0) return
            val toState = getToState(request.enable)
            val list = mutableListOf<EventNotificationEvent>()
            // The synthetic room-comfort type fans out to the four temperature and humidity types.
            // For example, if only HighTemp and LowHumidity are stored, two updates are sent.
            if (request.type == EventType.SyntheticRoomComfort) {
                (camera.property(EventType.HighTemp.classType)
                        as? EventNotificationEvent)?.let {
                    list.add(EventNotificationEvent(it.type, toState, it.settings))
                }
                (camera.property(EventType.LowTemp.classType)
                        as? EventNotificationEvent)?.let {
                    list.add(EventNotificationEvent(it.type, toState, it.settings))
                }
                (camera.property(EventType.HighHumidity.classType)
                        as? EventNotificationEvent)?.let {
                    list.add(EventNotificationEvent(it.type, toState, it.settings))
                }
                (camera.property(EventType.LowHumidity.classType)
                        as? EventNotificationEvent)?.let {
                    list.add(EventNotificationEvent(it.type, toState, it.settings))
                }
            } else {
                (camera.property(request.type.classType)
                        as? EventNotificationEvent)?.let {
                    list.add(EventNotificationEvent(it.type, toState, it.settings))
                }
            }
            list.forEach {
                propertyUpdated(it)
            }
        }
    }

    /**
     * Logs every field of the response, then stores it as an EventNotificationEvent. The boolean
     * enabled flag becomes On or Off, and the remaining fields are passed to NotificationSettings
     * in constructor order.
     */
    internal fun handleGetDetectionParameters(request: DasaSettingGetRequest) {
        request.response?.let {
            LogRouter.logDebug("CameraSDK - GetNotifications",
                hashMapOf(
                    "type" to it.type,
                    "enabled" to it.enabled,
                    "threshold" to it.threshold,
                    "timeBefore" to it.timeBefore,
                    "coolDown" to it.coolDown,
                    "timeBetween" to it.timeBetween,
                    "calibratedValue" to it.calibratedValue,
                    "clipsEnabled" to it.clipsEnabled
                )
            )
            val enabled = if (it.enabled) On else Off
            val notSettings = NotificationSettings(
                    it.threshold,
                    it.timeBefore,
                    it.coolDown,
                    it.timeBetween,
                    it.calibratedValue,
                    it.clipsEnabled
            )
            propertyUpdated(EventNotificationEvent(it.type, enabled, notSettings))
        }
    }

    internal fun handleGetLedResponse(request: LedStatusRequest) {
        request.response?.let {
            // The light counts as On only when both the blue and red lights are on. If either one
            // is off, the result is Off.
            val enabled = it.blueStatusLight && it.redStatusLight
            propertyUpdated(StatusLightEvent(getToState(enabled)))
        }
    }

    /**
     * Reports the five readings in a fixed order; the Wi-Fi RSSI is converted with toInt for
     * RssiEvent.
     */
    internal fun handleGetRealtimeDataResponse(request: SettingsRequest2) {
        request.response?.let {
            propertyUpdated(TemperatureEvent(it.tempInCelsius))
            propertyUpdated(HumidityEvent(it.humidityPercent))
            propertyUpdated(NoiseEvent(it.noiseInDB))
            propertyUpdated(RoomBrightnessEvent(it.brightnessLux))
            propertyUpdated(RssiEvent(it.wifiRssi.toInt()))
        }
    }

    internal fun handleRSSIResponse(request: WifiInfoRequest) {
        request.response?.let {
            propertyUpdated(RssiEvent(it.rssi.toInt()))
        }
    }

    /**
     * The base channel handles every response first. Request types not listed here get only that
     * base handling.
     */
    override fun handleResponse(request: IxrilinRequest) {
        super.handleResponse(request)
        when (request) {
            is LedSettingRequest -> { handleSetLedResponse(request) }
            is LedStatusRequest -> { handleGetLedResponse(request) }
            is WifiInfoRequest -> { handleRSSIResponse(request) }
            is DasaSettingRequest -> { handleSetDetectionParameters(request) }
            is DasaSettingGetRequest -> { handleGetDetectionParameters(request) }
            is SettingsRequest2 -> { handleGetRealtimeDataResponse(request) }
            is EnableSettingRequest -> { handleEnableEventResponse(request) }
        }
    }

    /**
     * The request does not carry a calibrated value, so the one from the stored property is
     * reused. If no EventNotificationEvent is stored for this type, the response is logged but
     * neither an update nor an error is recorded.
     */
    internal fun handleSetDetectionParameters(request: DasaSettingRequest) {
        request.response?.let {
            LogRouter.logDebug("CameraSDK - SetNotifications",
                hashMapOf(
                    "type" to request.type,
                    "enabled" to request.enabled,
                    "threshold" to request.threshold,
                    "timeBefore" to request.timeBefore,
                    "coolDown" to request.coolDown,
                    "timeBetween" to request.timeBetween,
                    "clipsEnabled" to request.clipEnabled
                )
            )
            (camera.property(request.type.classType)
                    as? EventNotificationEvent)?.let {
                val notSettings = NotificationSettings(
                        request.threshold,
                        request.timeBefore,
                        request.coolDown,
                        request.timeBetween,
                        it.settings.calibratedValue,
                        request.clipEnabled
                )
                // Success 0 records the requested values as current. Any other code records the
                // same values as an error property on the camera.
                when (request.response?.success == 0) {
                    true -> propertyUpdated(EventNotificationEvent(request.type, request.enabled, notSettings))
                    else -> camera.setErrorProperty(EventNotificationEvent(request.type, request.enabled, notSettings))
                }
            }
        }
    }

    /**
     * Applies only when the result is 0. The light is On only if red, blue and green were all
     * requested on. turnStatusLight always sets all three to the same value, so the state follows
     * the request.
     */
    internal fun handleSetLedResponse(request: LedSettingRequest) {
        request.response?.let {
            if (it.result == 0) {
                val enabled: Boolean = request.red && request.blue && request.green
                propertyUpdated(StatusLightEvent(getToState(enabled)))
            }
        }
    }

    override fun obtainedAuthID(authID: Int) {
        LogRouter.logDebug("CameraSDK", hashMapOf("handleControlReady create speaker video and audio authID" to authID, "sessionID" to session.id))
        // All three controllers are created before the base handling and getSettings run. The
        // video controller's textureUpdated also becomes the camera's surface updater.
        speakerController = SpeakerController(session.id, this)
        videoController = P2PVideoController(authID, channelNumber, this).also {
            camera.surfaceUpdater.value = it::textureUpdated
        }
        audioController = P2PAudioController(authID, channelNumber, this)
        super.obtainedAuthID(authID)
        getSettings()
    }

    override fun start() {
        super.start()
        AudioFlowLogger.logLiveChannelStarted(camera.dsn)
    }

    /**
     * Does nothing when the camera has no version state. A null target version or URL is sent as
     * an empty string.
     */
    override fun startOTAInBackground() {
        StreamFlowLogger.trace()
        camera.versionState?.let { versionState ->
            OtaEventLogger.logOtaUpgradeStartedInBackground(camera.dsn, camera.version, versionState.version)
            send(FirmwareUpdateRequest(versionState.version ?: "", versionState.url ?: "", ""))
        }
    }

    override fun turnAudio(on: PowerState) {
        StreamFlowLogger.trace(on)
        // The state change is logged even when the audio controller is still null and the command
        // is dropped.
        AudioFlowLogger.logAudioStateChanged(camera.dsn,on)
        audioController?.setAudioState(on)
    }

    override fun turnNotificationSetting(type: EventType, on: PowerState, settings: NotificationSettings) {
        // Settings pass through unchanged, with coolDownTime sent as cooldown. The calibrated
        // value is not sent; handleSetDetectionParameters restores it from the stored property.
        send(DasaSettingRequest(type, on, settings.threshold, settings.timeBefore, settings.coolDownTime, settings.timeBetween, settings.clipsEnabled, ""))
    }

    override fun turnStatusLight(lightOn: PowerState) {
        StreamFlowLogger.trace(lightOn)
        // The same flag is used for all three colours, so the light is switched fully on or fully
        // off.
        send(LedSettingRequest(getToBool(lightOn), getToBool(lightOn), getToBool(lightOn), ""))
    }

    override fun turnVideo(on: PowerState) {
        StreamFlowLogger.trace(on)
        // A null controller only triggers a warning; the start or stop request is still not sent.
        videoController ?: LogRouter.logWarning("Attempt to turn video $on when videoController was null", null)
        when(on) {
            On -> { videoController?.sendStartVideoRequest() }
            Off -> { videoController?.sendStopVideoRequest() }
        }
    }

    /**
     * Auto sends only the detection-mode-on request and ignores the quality. Any other mode turns
     * detection mode off, then sends a preset. For example, Standard on a Sigmastar camera sends
     * TurnDasaOff followed by StandardSigmastar. Standard on any other chip, or Disabled, sends no
     * preset.
     */
    override fun turnVideoResolution(dasaMode: UpdateMode, resolution: VideoQuality) {
        when (dasaMode) {
            UpdateMode.Auto -> { send(DasaSettingsRequest(DasaMode.TurnDasaOn, "")) }
            else -> {
                    send(DasaSettingsRequest(DasaMode.TurnDasaOff, ""))
                    when(resolution) {
                        VideoQuality.Low -> { send(ResolutionSettingRequest(ResolutionPreset.Low, "")) }
                        VideoQuality.Standard -> {
                            when(camera.model) {
                                SensorChip.Hisilicone -> { send(ResolutionSettingRequest(ResolutionPreset.StandardHiSilicone, "")) }
                                SensorChip.Sigmastar -> { send(ResolutionSettingRequest(ResolutionPreset.StandardSigmastar, "")) }
                                else -> {}
                            }
                        }
                        VideoQuality.High -> { send(ResolutionSettingRequest(ResolutionPreset.High, "")) }
                        VideoQuality.Disabled -> {}
                    }
                }
        }
        // The resolution is locked on the camera in every case, even when no resolution request
        // was sent.
        camera.lockResolution(VideoResolutionEvent(dasaMode, resolution))
    }


    override fun muteAudio(on: PowerState) {
        // Does nothing until the audio controller exists.
        audioController?.muteAudio(on)
    }

    override fun propertyUpdated(property: CameraEvent) {
        // Every handler in this class reports through here, so the camera is the single place
        // where properties are stored.
        camera.propertyUpdated(property)
    }

    override fun toggleNotificationSettings(type: EventType, state: PowerState) {
        // The result arrives through handleEnableEventResponse, which updates the stored state
        // only on success.
        send(EnableSettingRequest(type, getToBool(state), ""))
    }
}
