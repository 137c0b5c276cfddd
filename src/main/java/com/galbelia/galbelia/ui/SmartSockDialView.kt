/*
 * Shows one smart sock's heart-rate and oxygen dials, plus a feet animation for kicking, driven by
 * app state updates. The view subscribes to the global store only while it is attached and sockDsn
 * is not "-1". Each new state is looked up by DSN and applied through the view's handler. The set
 * helpers push to child views only on change, and -1 stands for no reading. Kicking runs a
 * three-stage feet animation whose stages are chained by WiggleEndListener and SettleListener.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.SmartSockDialsBinding
import app.state.DeviceRegistry
import app.state2.StateSubscriber
import app.state3.AppState2
import app.util.HeartRateLevel
import app.util.LungStatus
import app.util.resolveColor
import app.util.toHeartRateAlarmLevel
import app.util.toOxygenAlarmLevel
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import sock.state.SockSessionState
import sock.state.SockStatus

class SmartSockDialView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), StateSubscriber<AppState2> {

    companion object

    private val binding: SmartSockDialsBinding
    /**
     * Set by WiggleEndListener once the feet-appear stage ends and the wiggle loop starts; the
     * stop path plays the disappear stage only when it is true.
     */
    internal var wiggleFinished = false
    private var wiggling = false
    private var sockIndex = -1
    /**
     * True until the first real heart or oxygen value is applied; while it is true and the feet
     * are wiggling, new values are not applied.
     */
    private var pendingValueReset = true
    private var oxygenLevelValue = -1f
    private var heartBeatValue = -1
    private var heartState = HeartRateLevel.Normal
    private var oxygenState = LungStatus.Normal
    /**
     * DSN of the sock this dial follows; "-1" means no sock.
     */
    var sockDsn = "-1"
        set(value) {
            // Assigning the same DSN does nothing. Another DSN replaces the subscription while the
            // view is attached, so the view subscribes once. The value "-1" never subscribes.
            if (field == value) return
            field = value
            // Unsubscribing first keeps the store from holding this view twice when the DSN
            // changes.
            GalbeLiaApp.store().unsubscribe(this)
            if (value != "-1" && isAttachedToWindow) {
                GalbeLiaApp.store().subscribe(this)
            }
        }

    init {
        binding = SmartSockDialsBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundColor(
            resolveColor(context, android.R.color.white, context.theme)
        )
        layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.ss_dial_container_height))
        setOnClickListener {
            // dial pressed
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view given a DSN before attachment subscribes here instead of in the setter.
        if (sockDsn != "-1") {
            GalbeLiaApp.store().subscribe(this)
        }
    }

    override fun onDetachedFromWindow() {
        GalbeLiaApp.store().unsubscribe(this)
        super.onDetachedFromWindow()
    }

    private fun setHeartBeat(bpm: Int) {
        // -1 is always pushed to the dial; a real value is pushed only when it differs from the
        // last one, and it also ends the pending-reset phase.
        when (bpm) {
            -1 -> {
                binding.heart.heartBpm = -1
                heartBeatValue = -1
            }

            else -> {
                if (heartBeatValue != bpm) {
                    binding.heart.heartBpm = bpm
                }
                heartBeatValue = bpm
                pendingValueReset = false
            }
        }
    }

    private fun setHeartState(status: HeartRateLevel) {
        if (heartState != status) {
            binding.heart.heartState = status
        }
        heartState = status
    }

    private fun setOxygenLevel(level: Float) {
        when (level) {
            -1f -> {
                binding.oxygen.oxygenLevel = -1f
                oxygenLevelValue = -1f
            }

            else -> {
                if (oxygenLevelValue != level) {
                    binding.oxygen.oxygenLevel = level
                }
                oxygenLevelValue = level
                pendingValueReset = false
            }
        }
    }

    private fun setOxygenState(status: LungStatus) {
        if (oxygenState != status) {
            binding.oxygen.oxygenState = status
        }
        oxygenState = status
    }

    private fun setWiggling(value: Boolean) {
        // Only a change to kicking starts the appear stage; a repeated kicking update leaves the
        // running animations alone.
        if (wiggling != value && value) {
            binding.feetAppear.addAnimatorListener(WiggleEndListener(binding, this))
            binding.feetDisappear.addAnimatorListener(SettleListener(binding))
            binding.feetAppear.visibility = VISIBLE
            binding.feetAppear.playAnimation()
            wiggling = value
        } else if (!value) {
            // If kicking stops before the appear stage has finished, no disappear stage plays and
            // only the wiggling flag is cleared.
            if (wiggleFinished) {
                binding.feetWiggling.visibility = GONE
                binding.feetDisappear.visibility = VISIBLE
                binding.feetDisappear.playAnimation()
                wiggleFinished = false
            }
            wiggling = false
        }
    }

    override fun newState(state: AppState2) {
        val devices = state.sock.smartSocks
        val sock = findSock(devices, sockDsn)
        if (sock != null) {
            // handler is null while the view is detached, and in that case the update is dropped.
            handler?.post {
                when (sock.loadState) {
                    SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT,
                    SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT,
                    SockStatus.LOW_HEART_RATE,
                    SockStatus.LOW_OXYGEN,
                    SockStatus.HIGH_HEART_RATE,
                    SockStatus.KICKING,
                    SockStatus.LOW_SOCK_BATTERY,
                    SockStatus.NORMAL,
                        -> {
                        setWiggling(sock.loadState == SockStatus.KICKING)
                        setHeartState(sock.toHeartRateAlarmLevel())
                        setOxygenState(sock.toOxygenAlarmLevel())
                        // Values are skipped only during a wiggle before any value has arrived: a
                        // first update with KICKING leaves both dials unset.
                        if (!wiggling || !pendingValueReset) {
                            // The oxygen dial takes the sock's temperature field and the heart
                            // dial takes its batteryLevel field, each converted with toInt so any
                            // fraction is dropped.
                            sock.temperature?.let {
                                setOxygenLevel(it.toInt().toFloat())
                            }
                            sock.batteryLevel?.let {
                                setHeartBeat(it.toInt())
                            }
                        }
                    }

                    else -> {
                        // Any other status clears both dials to the no-reading value and stops the
                        // feet animation.
                        setHeartBeat(-1)
                        setOxygenLevel(-1f)
                        setWiggling(false)
                    }
                }
            }
        }
    }

    private fun findSock(devices: DeviceRegistry, id: String): SockSessionState? {
        return devices.findByDsn(id) as? SockSessionState
    }
}
