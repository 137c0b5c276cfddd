/*
 * Chains the feet animations: when the appear stage ends, it hides that view, starts the looping
 * wiggle stage and sets the dial's wiggleFinished flag, so a later stop can play the disappear
 * stage.
 */
package com.galbelia.galbelia.ui

import android.animation.Animator
import android.view.View
import app.databinding.SmartSockDialsBinding

class WiggleEndListener(
    private val binding: SmartSockDialsBinding,
    private val view: SmartSockDialView,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        binding.feetAppear.visibility = View.GONE
        binding.feetWiggling.visibility = View.VISIBLE
        binding.feetWiggling.playAnimation()
        view.wiggleFinished = true
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
