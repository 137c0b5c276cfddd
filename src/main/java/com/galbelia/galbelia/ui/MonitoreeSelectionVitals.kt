/*
 * Shows one sock's heart rate, oxygen level and battery icon, redrawn from the sock part of the
 * app store's state. While the view is attached, it subscribes to the store with a selector for
 * that sock slice. Each newState call finds the entry keyed by sockDsn and, depending on its
 * readings state, shows wiggling, clears the vitals or writes the values. Every setter queues its
 * view changes on a main-thread coroutine scope and records the value in a field at once.
 * Detaching cancels that scope's job and unsubscribes, and attaching builds a fresh job and scope.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import app.databinding.MonitoreeSelectionVitalsBinding
import app.state2.StateSubscriber
import app.state3.AppState2
import app.util.HeartRateLevel
import app.util.LungStatus
import app.util.SockMonitorState
import app.util.toGettingReadingsState
import app.util.toHeartRateAlarmLevel
import app.util.toOxygenAlarmLevel

import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import sock.state.SockSessionState
import sock.state.SockState
import sock.state.SockStatus

class MonitoreeSelectionVitals @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), StateSubscriber<SockState> {

    /**
     * Inflating with this as the parent places the layout's views directly under this FrameLayout.
     */
    private val binding: MonitoreeSelectionVitalsBinding =
        MonitoreeSelectionVitalsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * This job is replaced on each attach because onDetachedFromWindow cancels it, and coroutines
     * launched on a cancelled job do not run.
     */
    private var job = Job()
    private var scope = CoroutineScope(Dispatchers.Main + job)

    private var wiggling = false

    /**
     * This selector is passed to subscribe so the view receives only the sock part of the app
     * state.
     */
    private object StateSelector : (AppState2) -> SockState {
        override fun invoke(p1: AppState2) = p1.sock
    }

    private var heartRate: Int = -1

    private var oxygenLevel: Float = -1f

    private var heartRateState = HeartRateLevel.Normal

    private var batteryCache : Int = -1

    private var oxygenState = LungStatus.Normal

    private var batteryLevel: Float = -1f


    /**
     * This is the key into smartSocks, and until it matches an entry there, newState changes
     * nothing.
     */
    var sockDsn = "-1"
    /**
     * Both readings show dashes and both icons take the Normal colours, while the battery icon
     * keeps its last image.
     */
    private fun resetVitals() {
        setHeartRate(-1)
        setOxygenLevel(-1f)
        setHeartRateState(HeartRateLevel.Normal)
        setOxygenState(LungStatus.Normal)
        setWiggling(false)
    }


    /*
        batt state enum (use when batt < 0)
        -1 : no reading
        -2 : charging
        -3 : attached and charged
     */

    private fun setBatteryLevel(c: Float) {
        // For example, 35f falls in 21..50 and picks the middle icon, -2f and -3f both pick the
        // charging icon, and -1f or any value no range matches picks the unavailable icon.
        scope.launch {
            when(c) {
                in 0f..20f -> binding.batteryImage.setImageResource(R.drawable.battery_little_0_20)
                in 21f..50f -> binding.batteryImage.setImageResource(R.drawable.battery_little_21_50)
                in 51f..100f ->  binding.batteryImage.setImageResource(R.drawable.battery_little_51_100)
                -2f -> binding.batteryImage.setImageResource(R.drawable.battery_little_charging)
                -3f -> binding.batteryImage.setImageResource(R.drawable.battery_little_charging)
                else -> binding.batteryImage.setImageResource(R.drawable.battery_little_unavailable)
            }
        }
        // The value is stored straight away, before the launched coroutine has run.
        batteryLevel = c
    }

    private fun setHeartRate(c: Int) {
        // Any value of zero or below, -1 included, hides the number and shows the dash.
        if (c == -1 || c <= 0) scope.launch {
            binding.heartRateText.visibility = View.GONE
            binding.noHeartReadingDash.visibility = View.VISIBLE
        }
        else scope.launch {
            binding.heartRateText.visibility = View.VISIBLE
            binding.noHeartReadingDash.visibility = View.GONE
            // For example, c = 72 fills the bpm string with 72.
            binding.heartRateText.text = resources.getString(R.string.bpm_with_reading, c)
        }
        heartRate = c
    }

    private fun setHeartRateState(c: HeartRateLevel) {
        scope.launch {
            binding.heartPic.setImageResource(c.drawableId)
            // HeartRateLevel supplies the icon, its tint and the text colour, so the alarm level
            // shows through colour.
            binding.heartPic.setColorFilter(ContextCompat.getColor(context, c.drawableColor))
            binding.heartRateText.setTextColor(ContextCompat.getColor(context, c.textColor))
        }

        heartRateState = c
    }

    private fun setOxygenLevel(c:Float) {
        // The same rule as setHeartRate applies here: 0f or less shows the dash.
        if (c == -1f || c <= 0f) scope.launch {
            binding.oxygenLevelText.visibility = View.GONE
            binding.noOxygenReadingDash.visibility = View.VISIBLE
        }
        else scope.launch {
            binding.oxygenLevelText.visibility = View.VISIBLE
            binding.noOxygenReadingDash.visibility = View.GONE
            // The reading is truncated, so 97.8f shows as "97%".
            binding.oxygenLevelText.text = resources.getString(R.string.o2_with_reading, "${c.toInt()}%")
        }
        oxygenLevel = c
    }

    private fun setOxygenState(c:LungStatus) {
        scope.launch {
            binding.lungsPic.setImageResource(c.drawableId)
            binding.lungsPic.setColorFilter(ContextCompat.getColor(context, c.drawableColor))
            binding.oxygenLevelText.setTextColor(ContextCompat.getColor(context, c.textColor))
        }

        oxygenState = c
    }

    private fun setValues(sessionState: SockSessionState) {
        // The sock getters batteryLevel and temperature read the heart rate and oxygen properties.
        setHeartRate(sessionState.batteryLevel ?: -1)
        // A null value falls back to -1f, which setOxygenLevel shows as a dash.
        setOxygenLevel(sessionState.temperature?.toFloat() ?: -1f)
        setHeartRateState(sessionState.toHeartRateAlarmLevel())
        setOxygenState(sessionState.toOxygenAlarmLevel())
        // This restores full opacity to dashes that a previous wiggling state faded.
        setWiggling(false)
    }


    /**
     * Wiggling hides both numbers, shows faded dashes and tints both icons mint. The false branch
     * only restores dash opacity, and the setters called alongside it set visibility and tint.
     */
    private fun setWiggling(iswiggle: Boolean) {
        scope.launch {
            if (iswiggle) {
                binding.heartRateText.visibility = View.GONE
                binding.oxygenLevelText.visibility = View.GONE
                binding.noHeartReadingDash.visibility = View.VISIBLE
                binding.noOxygenReadingDash.visibility = View.VISIBLE
                binding.noHeartReadingDash.alpha = 0.2f
                binding.noOxygenReadingDash.alpha = 0.2f
                binding.heartPic.setColorFilter(ContextCompat.getColor(context, R.color.mint))
                binding.lungsPic.setColorFilter(ContextCompat.getColor(context, R.color.mint))
            } else {
                binding.noHeartReadingDash.alpha = 1f
                binding.noOxygenReadingDash.alpha = 1f
            }
        }

        wiggling = iswiggle
    }

    override fun newState(state: SockState) {
        // If the sock is missing, or its entry is not a SockSessionState, the when matches nothing
        // and the view stays as it was.
        when (val thingy = state.smartSocks[sockDsn]) {
            is SockSessionState -> { // sock found
                thingy.heartRate?.let {
                    // A value of 1 or 2 shows the charging icon (-3f if loadState is
                    // SOCK_ATTACHED_CHARGED, else -2f), and any other value shows sleepScore as
                    // the battery level, or unavailable when that is null. A null heartRate leaves
                    // the battery icon unchanged.
                    when( it.toInt() ) {
                        1 -> setBatteryLevel( if ( thingy.loadState == SockStatus.SOCK_ATTACHED_CHARGED ) - 3f else -2f )
                        2 -> setBatteryLevel( if ( thingy.loadState == SockStatus.SOCK_ATTACHED_CHARGED ) - 3f else -2f )
                        else -> setBatteryLevel(thingy.sleepScore?.toFloat() ?: -1f)
                    }
                }

                when(thingy.toGettingReadingsState()) {
                    SockMonitorState.Wiggling -> { // wiggling
                        // Only the wiggle visuals change here, and the stored heart rate and
                        // oxygen fields keep their values.
                        setWiggling(true)
                    }
                    SockMonitorState.NotGettingReadings -> { // no readings, clear the vitals
                        resetVitals()
                    }
                    else -> { // found sock, no wiggles
                        setValues(thingy)
                    }
                }
            }
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        job = Job()
        scope = CoroutineScope(Dispatchers.Main + job)
        // The scope is rebuilt before subscribing, so updates that arrive after subscription
        // launch on a live job.
        GalbeLiaApp.store().subscribe(this, StateSelector)
    }

    override fun onDetachedFromWindow() {
        // Cancelling the job drops any view updates still queued on the scope.
        job.cancel()
        GalbeLiaApp.store().unsubscribe(this)
        super.onDetachedFromWindow()
    }



    init {
        // Even an empty listener makes the view clickable, so taps are consumed here instead of
        // reaching the parent.
        this.setOnClickListener {
        }
    }

    companion object {

    }
}
