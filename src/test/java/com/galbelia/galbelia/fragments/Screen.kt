package com.galbelia.galbelia.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.BottomNavTab
import com.galbelia.galbelia.ui.TextInputLayoutView
import com.galbelia.owletcore.core.AuthenticationAction
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation

/** What a user does on a screen of the running app, for the screen tests. */
object Screen {
    /** Runs the main looper, with time for the app's background threads, until the check holds (at most 10 s). */
    fun until(check: () -> Boolean): Boolean {
        repeat(400) { if (check()) return true; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        return check()
    }

    /** Taps the view once it shows. */
    fun FragmentActivity.tap(id: Int) {
        until { findViewById<View>(id)?.isShown == true }
        findViewById<View>(id)!!.performClick()
    }

    fun FragmentActivity.type(id: Int, text: String) {
        until { findViewById<View>(id)?.isShown == true }
        findViewById<TextInputLayoutView>(id)!!.editText.setText(text)
    }

    /**
     * The store outlives each test's app: the screen closes (its views stop listening), and the app
     * goes back to a signed-out start on the home tab with no child picked.
     */
    fun FragmentActivity.close() {
        ShadowInstrumentation.getInstrumentation().run { callActivityOnPause(this@close); callActivityOnStop(this@close); callActivityOnDestroy(this@close) }
        GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(null))
        GalbeLiaApp.store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HOME))
        GalbeLiaApp.store.dispatch(AuthenticationAction.DidSignOut)
    }

    /** The view and every view under it. */
    fun views(view: View): List<View> = listOf(view) + (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }.orEmpty()

    /** The fragment showing in the activity's container. */
    fun FragmentActivity.shown() = supportFragmentManager.findFragmentById(com.galbelia.galbelia.R.id.container)
}
