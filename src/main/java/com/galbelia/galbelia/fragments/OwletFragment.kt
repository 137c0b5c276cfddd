/*
 * Base class for the app's fragments that logs each lifecycle step with the runtime class name and
 * routes activity back presses to the fragment while it is started. It can also keep the screen
 * awake while the fragment is resumed. Back-press routing is paired across onStart and onStop, and
 * the screen flag across onResume and onPause, so subclasses overriding those hooks must call
 * super.
 */
package com.galbelia.galbelia.fragments

import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.logging3.LogRouter
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import app.util.owletActivity

abstract class OwletFragment(@LayoutRes layoutId: Int) : Fragment(layoutId), DIAware {
    override val di: DI by closestDI()

    /**
     * Taken once per instance from the concrete subclass, e.g. "LoadingFragment"; a class without
     * a simple name logs as "null".
     */
    private val fragmentName = this::class.simpleName.toString()

    /**
     * Read only in onResume and onPause, so a change through setKeepScreenOn takes effect at the
     * next resume or pause.
     */
    private var keepScreenOn = false

    /**
     * Passing 0 gives Fragment no layout to inflate, so such subclasses must create their view
     * themselves, because requireView in onStart needs one.
     */
    constructor() : this(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogRouter.logInfo(
            "Fragment Created", hashMapOf("name" to fragmentName)
        )
    }

    override fun onDestroy() {
        LogRouter.logInfo(
            "Fragment Destroyed", hashMapOf("name" to fragmentName)
        )
        super.onDestroy()
    }

    override fun onPause() {
        LogRouter.logInfo(
            "Fragment Paused", hashMapOf("name" to fragmentName)
        )
        super.onPause()
        // Cleared here so the window is no longer held awake once the fragment leaves the
        // foreground.
        if (keepScreenOn) activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        LogRouter.logInfo(
            "Fragment Resumed", hashMapOf("name" to fragmentName)
        )
        LogRouter.leaveBreadcrumb("Fragment Resumed: $fragmentName")
        if (keepScreenOn) activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStart() {
        super.onStart()
        // While started, this fragment's onBackPressed receives back presses. onStop swaps in a
        // handler returning false, so a stopped fragment never consumes them.
        owletActivity().invokeLambda { onBackPressed() }
        ViewCompat.requestApplyInsets(requireView())
        LogRouter.logInfo(
            "Fragment Started", hashMapOf("name" to fragmentName)
        )
    }

    override fun onStop() {
        LogRouter.logInfo(
            "Fragment Stopped", hashMapOf("name" to fragmentName)
        )
        owletActivity().invokeLambda { false }
        super.onStop()
    }

    /**
     * onBackPressed2 returns `true` when the event was handled; the default handles nothing
     * and returns `false`.
     */
    open fun onBackPressed2(): Boolean {
        return false
    }

    /** The name most fragments override; by default it asks onBackPressed2. */
    open fun onBackPressed(): Boolean = onBackPressed2()

    fun setKeepScreenOn(keepScreenOn: Boolean) {
        this.keepScreenOn = keepScreenOn
    }
}
