/*
 * A FrameLayout whose background shows the colors of a chosen border type. Types with a nonzero
 * on-to-off time and two different colors blink: a TransitionDrawable fades back and forth between
 * the colors. Other types get one solid color. setBorderValues cancels any earlier blink coroutine
 * and launches a new one on the main dispatcher under a shared parent job. Detaching from the
 * window cancels that parent job.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.galbelia.galbelia.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NotificationAnimatedBackgroundLayout @JvmOverloads constructor(
    context : Context, attrs : AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each entry holds color resource ids and transition times in milliseconds.
     */
    enum class NotificationBorderType(
        val borderOnColor: Int,
        val borderOffColor: Int,
        val millisOnToOff: Int,
        val millisOffToOn: Int
    ) {
        Red(
            R.color.alert_animated_border_red_on,
            R.color.alert_animated_border_red_off,
            250,
            250
        ),
        Lavender(
            R.color.alert_animated_border_lavender_on,
            R.color.alert_animated_border_lavender_off,
            333,
            333
        ),
        Yellow(
            R.color.alert_animated_border_yellow_on,
            R.color.alert_animated_border_yellow_off,
            1000,
            1000
        ),
        Blue(
            R.color.alert_animated_border_blue_on,
            R.color.alert_animated_border_blue_on,
            0,
            0
        ),
        Cyan(
            R.color.alert_animated_border_cyan_on,
            R.color.alert_animated_border_cyan_on,
            0,
            0
        ),
        None(
            R.color.alert_animated_border_none,
            R.color.alert_animated_border_none,
            0,
            0
        )
    }

    /**
     * Parent of every scope made by getUiScope, so cancelling it stops any blink loop.
     */
    private val job = Job()
    /**
     * Starts as None, so a first call of setBorderValues with None returns at once and leaves the
     * background unchanged.
     */
    private var borderType = NotificationBorderType.None
    private var colorDrawables = arrayOf(
        ColorDrawable(ContextCompat.getColor(context, borderType.borderOnColor)),
        ColorDrawable(ContextCompat.getColor(context, borderType.borderOffColor))
    )
    private var transitionDrawable = TransitionDrawable(colorDrawables)
    private var animationJob: Job? = null

    // The two animations call each other, so the border keeps blinking until the scope is cancelled.
    private suspend fun runReverseAnimation() {
        // The delay equals the transition time, so the fade back to the on color finishes before
        // the forward fade starts.
        transitionDrawable.reverseTransition(borderType.millisOffToOn)
        delay(borderType.millisOffToOn.toLong())
        runForwardAnimation()
    }

    private suspend fun runForwardAnimation() {
        // startTransition fades from the first layer, the on color, to the second, the off color.
        transitionDrawable.startTransition(borderType.millisOnToOff)
        delay(borderType.millisOnToOff.toLong())
        runReverseAnimation()
    }

    override fun onDetachedFromWindow() {
        job.cancel()
        super.onDetachedFromWindow()
    }

    fun setBorderValues(newNotificationBorderType: NotificationBorderType) {
        // Calling again with the same type keeps the running loop rather than restarting it.
        if(borderType == newNotificationBorderType)
            return
        // Both animation functions reread the transitionDrawable field, so an uncancelled old loop
        // would also drive the new drawable.
        animationJob?.cancel()
        borderType = newNotificationBorderType
        // For example, Yellow (1000 ms, two colors) blinks. Blue (0 ms, one color) takes the solid
        // branch.
        if(borderType.millisOnToOff != 0 && borderType.borderOnColor != borderType.borderOffColor) {
            colorDrawables = arrayOf(
                ColorDrawable(ContextCompat.getColor(context, borderType.borderOnColor)),
                ColorDrawable(ContextCompat.getColor(context, borderType.borderOffColor))
            )
            transitionDrawable = TransitionDrawable(colorDrawables)
            background = transitionDrawable
            animationJob = getUiScope().launch {
                runForwardAnimation()
            }
        }
        else {
            background = ColorDrawable(ContextCompat.getColor(context, borderType.borderOnColor))
        }
    }

    private fun getUiScope(): CoroutineScope {
        // A new scope is built on every call, but each one shares job as its parent.
        return CoroutineScope(Dispatchers.Main + job)
    }
}
