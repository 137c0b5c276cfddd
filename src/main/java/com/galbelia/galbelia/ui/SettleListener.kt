/*
 * Hides the feet-disappear animation view once that animation ends, so the dial shows neither feet
 * animation afterwards; the other animator callbacks do nothing.
 */
package com.galbelia.galbelia.ui

import android.animation.Animator
import android.view.View
import app.databinding.SmartSockDialsBinding

class SettleListener(private val binding: SmartSockDialsBinding) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        binding.feetDisappear.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
