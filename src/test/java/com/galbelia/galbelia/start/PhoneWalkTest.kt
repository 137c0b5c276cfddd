package com.galbelia.galbelia.start

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.state.BackendStage
import backend.LoopbackBackend
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.shown
import com.galbelia.galbelia.fragments.Screen.type
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.fragments.Screen.views
import com.galbelia.galbelia.fragments.loginflow.LoginFragment
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The ways in from the start, walked by touch on a phone of 360 by 740 dp that draws for real: on
 * each screen every control and text has room (and so has each view around it), lies on the
 * screen (or in something that scrolls it in), and a touch at a control's middle reaches it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class PhoneWalkTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { LoopbackBackend.use() }
    }

    @Test
    fun `from the welcome page through sign-in to each tab and the care guides, every control has room on the screen and takes a touch`() {
        AppStart.signInWithChildAndDevice()
        FirebaseAuth.getInstance(FirebaseApp.getInstance(BackendStage.Prod.named)).signOut()
        val login = AppStart.launch(drawn = true) as FragmentActivity
        assertEquals(emptyList<String>(), misplaced(login))
        login.touch(R.id.login) { login.shown() is LoginFragment }
        assertEquals(emptyList<String>(), misplaced(login))
        login.type(R.id.email, "parent@example.com")
        login.type(R.id.password, "a long passphrase 42")
        var started: android.content.Intent? = null
        login.touch(R.id.next) { shadowOf(login).nextStartedActivity?.also { started = it } != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        AppStart.sockReports()
        val list = { main.findViewById<RecyclerView>(R.id.monitoreeList) }
        assertTrue(until { (list()?.childCount ?: 0) > 0 })
        assertEquals(emptyList<String>(), misplaced(main))
        for ((tab, tag) in listOf(R.id.history to "history-tab", R.id.guide to "guide-tab", R.id.account to "account-tab", R.id.home to "home-tab")) {
            main.touch(tab) { main.shown()?.tag == tag && main.shown()?.view != null }
            assertEquals("$tag: ", emptyList<String>(), misplaced(main))
        }
        assertTrue(until { (list()?.childCount ?: 0) > 0 })
        main.touch(list()!!.getChildAt(0)) { main.shown()?.javaClass?.simpleName?.startsWith("HomeDetail") == true }
        AppStart.sockReports()
        assertEquals(emptyList<String>(), misplaced(main))
        // With the child picked, the guide lists the sock's care guides; each opens over the tabs.
        main.touch(R.id.guide) { main.shown()?.tag == "guide-tab" && main.shown()?.view != null }
        val guides = { views(main.findViewById<View>(R.id.guide_recyclerView)!!).firstOrNull { it.id == R.id.sideScroll_recyclerView } as RecyclerView? }
        assertTrue(until { (guides()?.childCount ?: 0) > 0 })
        val open = { main.supportFragmentManager.findFragmentById(R.id.fullScreenContainer)?.view != null }
        for (row in 0 until guides()!!.childCount) {
            main.touch(guides()!!.getChildAt(row), open)
            assertEquals("guide $row: ", emptyList<String>(), misplaced(main, main.supportFragmentManager.findFragmentById(R.id.fullScreenContainer)!!.requireView()))
            main.onBackPressedDispatcher.onBackPressed()
            assertTrue(until { !open() })
        }
    }

    /** A finger's tap at the middle of the view, through the window as a phone delivers it, then the wait for what it opens. */
    private fun Activity.touch(id: Int, opened: () -> Boolean) {
        assertTrue(until { findViewById<View>(id)?.isShown == true })
        touch(findViewById<View>(id)!!, opened)
    }

    private fun Activity.touch(view: View, opened: () -> Boolean) {
        val at = IntArray(2).also(view::getLocationInWindow)
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(time, time, action, x, y, 0).apply { window.decorView.dispatchTouchEvent(this); recycle() }
        }
        assertTrue("${runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("a row")} took no touch", until(opened))
    }

    /** The page's shown controls and texts with no room, reaching past the window where nothing scrolls them in, or under another view that takes their touch. */
    private fun misplaced(activity: Activity, page: View = activity.window.decorView): List<String> {
        activity.window.decorView.requestLayout()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        return views(page).filter { it.isShown && (it.isClickable && it.id != View.NO_ID || it is TextView && !it.text.isNullOrBlank()) }.mapNotNull { v ->
            val at = IntArray(2).also(v::getLocationInWindow)
            var scrolled = false
            var parent = v.parent
            while (parent is View) { scrolled = scrolled || parent is ScrollView || parent is NestedScrollView || parent is RecyclerView || parent is ViewPager; parent = parent.parent }
            val off = at[0] < 0 || at[0] + v.width > root.width || at[1] < 0 || at[1] + v.height > root.height
            val name = if (v.id != View.NO_ID) v.resources.getResourceEntryName(v.id) else (v as TextView).text.toString()
            // Where a scroll has its middle out of sight, the touch waits for the scroll.
            val (x, y) = at[0] + v.width / 2 to at[1] + v.height / 2
            val taken = !v.isClickable || !(Rect().let { v.getGlobalVisibleRect(it) && it.contains(x, y) }) ||
                generateSequence(touched(root, x, y)) { it.parent as? View }.any { it == v }
            if (generateSequence(v) { it.parent as? View }.any { it.width == 0 || it.height == 0 }) "$name has no room"
            else if (off && !scrolled) "$name is off the screen" else if (!taken) "$name is covered" else null
        }
    }

    /** The view a touch at x, y (in the window) goes to: the last drawn clickable one there, as a ViewGroup hands touches on. */
    private fun touched(view: View, x: Int, y: Int): View? {
        val at = IntArray(2).also(view::getLocationInWindow)
        if (!view.isShown || x < at[0] || y < at[1] || x >= at[0] + view.width || y >= at[1] + view.height) return null
        (view as? ViewGroup)?.let { group -> (group.childCount - 1 downTo 0).firstNotNullOfOrNull { touched(group.getChildAt(it), x, y) } }?.let { return it }
        return view.takeIf { it.isClickable }
    }
}
