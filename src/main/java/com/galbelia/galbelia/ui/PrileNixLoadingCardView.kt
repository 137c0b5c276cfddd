/*
 * Pulses the card's two placeholder lines between a regular and a dimmed tint while the view is
 * attached to a window. On attach, a Main-thread coroutine runs startCycle and reverseCycle in
 * turn, each fading both TransitionDrawables one way over 1000 ms. Detaching cancels that
 * coroutine and stops the loop.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.databinding.PrileNixLoadingCardViewBinding
import com.galbelia.galbelia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PrileNixLoadingCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val binding: PrileNixLoadingCardViewBinding =
        PrileNixLoadingCardViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Layer 0 is the regular tint and layer 1 the dimmed one, so startTransition dims the line and
     * reverseTransition brightens it.
     */
    private var lineOneTransition = TransitionDrawable(
        listOfNotNull(
            getRoundedBackground()?.apply {
                setTint(ContextCompat.getColor(context, R.color.dream_sock_loading_state_line_regular))
            },
            getRoundedBackground()?.apply {
                setTint(ContextCompat.getColor(context, R.color.dream_sock_loading_state_line_dimmed))
            }
        ).toTypedArray()
    )

    private var lineTwoTransition = TransitionDrawable(
        listOfNotNull(
            getRoundedBackground()?.apply {
                setTint(ContextCompat.getColor(context, R.color.dream_sock_loading_state_line_regular))
            },
            getRoundedBackground()?.apply {
                setTint(ContextCompat.getColor(context, R.color.dream_sock_loading_state_line_dimmed))
            }
        ).toTypedArray()
    )

    /**
     * Only this job's children are cancelled on detach, so the scope stays usable and each new
     * attach can launch a fresh loop.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    init {
        binding.firstLine.background = lineOneTransition
        binding.secondLine.background = lineTwoTransition
    }

    // Alternates with startCycle until its coroutine is cancelled.
    private suspend fun reverseCycle() {
        lineOneTransition.reverseTransition(1000)
        lineTwoTransition.reverseTransition(1000)

        // Waiting the full 1000 ms lets the fade finish before the lines change direction.
        delay(1000)

        startCycle()
    }


    private suspend fun startCycle() {
        lineOneTransition.startTransition(1000)
        lineTwoTransition.startTransition(1000)

        delay(1000)

        reverseCycle()
    }

    override fun onAttachedToWindow() {
        scope.launch {
            startCycle()
        }
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Cancelling the job's children ends the startCycle/reverseCycle loop at its next delay.
        job.cancelChildren()
        super.onDetachedFromWindow()
    }

    fun getRoundedBackground(): Drawable? {
        val drawable: Drawable? =  context.getDrawable(R.drawable.rounded_content_card_background)
        // Each call loads its own drawable, and mutate gives it separate state, so tinting one
        // layer does not recolour the others.
        return drawable?.mutate()
    }


}
