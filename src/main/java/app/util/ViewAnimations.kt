/*
 * Fade helpers that load the platform fade animations and change visibility at one end of the
 * animation, plus helpers that set visibility on a ViewGroup's children. fadeIn makes the view
 * visible when the animation starts, so the fade is seen. fadeOut applies the final visibility
 * only when the animation ends, so the view stays drawn while it fades. showOnlyChild walks the
 * children through forEachChild.
 */
package app.util

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

fun View.fadeIn() {
    val anim = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
    anim.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation?) {}

        override fun onAnimationRepeat(animation: Animation?) {}

        override fun onAnimationStart(animation: Animation?) {
            this@fadeIn.visibility = View.VISIBLE
        }
    })

    this.startAnimation(anim)
}

/**
 * visibility defaults to GONE; passing View.INVISIBLE keeps the view's layout space after it
 * fades.
 */
fun View.fadeOut(visibility: Int = View.GONE) {
    val anim = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
    anim.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation?) {
            this@fadeOut.visibility = visibility
        }

        override fun onAnimationRepeat(animation: Animation?) {}

        override fun onAnimationStart(animation: Animation?) {}
    })

    this.startAnimation(anim)
}

fun ViewGroup.forEachChild(lambda: (View) -> Unit) {
    (0 until childCount).forEach { nextIndex ->
        getChildAt(nextIndex).let { lambda(it) }
    }
}


/**
 * Children are matched by id, not by identity, so every child sharing view's id becomes visible;
 * if view has View.NO_ID, every child without an id is shown as well.
 */
fun ViewGroup.showOnlyChild(view: View) {
    forEachChild { v ->
        v.visibility = if (v.id == view.id) View.VISIBLE else View.GONE
    }
}

/** The plain form the setup screens call: showOnlyChild(parent, child). */
@JvmName("showOnlyChildOf") fun showOnlyChild(parent: ViewGroup, view: View) = parent.showOnlyChild(view)
