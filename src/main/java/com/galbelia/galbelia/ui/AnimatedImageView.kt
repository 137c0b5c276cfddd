package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class AnimatedImageView(context: Context, attributeSet: AttributeSet) :
    AppCompatImageView(context, attributeSet) {
    /**
     * Here this is the view. onAnimationFinished is read when the runnable runs, so a callback set
     * after playAnimation still fires.
     */
    private val animationRunnable: Runnable = Runnable {
        onAnimationFinished(this)
    }

    /**
     * Call this to start the preloaded animated vector drawable animation.
     *
     * @param durationInMilliseconds How long to wait after starting the animation before
     * [onAnimationFinished] is called.
     */
    fun playAnimation(durationInMilliseconds: Long = 500L) {
        // Only an AnimatedVectorDrawable is started; otherwise nothing is posted and the callback
        // never fires. The callback is timed by durationInMilliseconds rather than by the
        // drawable, and each call posts one more.
        drawable?.takeIf { drawableRes ->
            drawableRes is AnimatedVectorDrawable
        }?.let { drawableRes ->
            (drawableRes as AnimatedVectorDrawable).start()
        }?.also {
            Handler(Looper.getMainLooper()).postDelayed(
                animationRunnable, durationInMilliseconds
            )
        }
    }

    /**
     * This function is called after playAnimation when the [playAnimation] duration has passed. If
     * you are interested in replaying an animation then playAnimation should be called again.
     */
    var onAnimationFinished: (imageView: AnimatedImageView) -> Unit = { }
}
