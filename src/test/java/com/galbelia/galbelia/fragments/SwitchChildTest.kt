/*
 * Tests that picking a child on the home tab's list sets which child is monitored, and that with
 * two children each row's status names only its own child. Both tests share one loopback backend,
 * set once for the class. Each test signs in with a child and a device, then launches the app and
 * keeps the activity in `activity`. The after-test hook closes that activity and resets the shared
 * store, so every test must assign `activity` before it ends. Every wait goes through `until`,
 * which polls the main looper for up to 10 s.
 */
package com.galbelia.galbelia.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.state.BackendStage
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.close
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.fragments.home.HomeDetailFragment
import com.galbelia.galbelia.start.AppStart
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Choose which child is monitored from the home tab's list of children. */
@RunWith(RobolectricTestRunner::class)
class SwitchChildTest {
    companion object {
        /**
         * Runs once before any test in the class, so both tests talk to the same loopback backend.
         */
        @JvmStatic @BeforeClass fun backend() { LoopbackBackend.use() }
    }

    /**
     * Reads the lateinit `activity`, so it needs a test to have launched one. It destroys the
     * screen and puts the store back to signed out, home tab, no child, so the next test starts
     * from there.
     */
    @After fun close() = activity.close()

    private lateinit var activity: FragmentActivity

    @Test
    fun `picking a child on the home tab monitors that child`() {
        AppStart.signInWithChildAndDevice()
        activity = AppStart.launch() as FragmentActivity
        // The selection screen is waited for first, because no child is picked yet.
        assertTrue(until { AppStart.fragments(activity).any { it is MonitoreeSelectionFragment } })
        assertTrue(until { (activity.findViewById<RecyclerView>(R.id.monitoreeList)?.childCount ?: 0) > 0 })
        // Taps the first row, which the checks below expect to be the child with id child-1.
        activity.findViewById<RecyclerView>(R.id.monitoreeList)!!.getChildAt(0).performClick()
        assertTrue(until { AppStart.fragments(activity).any { it is HomeDetailFragment } })
        val state = GalbeLiaApp.store.state
        // Picking must reach both the navigation state and the sock history state; a mismatch
        // between them fails one of these two checks.
        assertEquals("child-1", state.app.navigationState.selectedMonitoree?.id)
        assertEquals("child-1", state.sock.smartSockHistoryState.currentMonitoreeId)
    }

    /** With two children (Mia with her sock, Leo with none yet), each row's status names its own child. */
    @Test
    fun `each child's row on the home tab names that child`() {
        AppStart.signInWithChildAndDevice()
        val firebase = FirebaseApp.getInstance(BackendStage.Prod.named)
        val uid = FirebaseAuth.getInstance(firebase).currentUser!!.uid
        // A second child record is written before launch, so the list starts with two rows.
        FirebaseDatabase.getInstance(firebase).reference.child("serviceUsers").child("child-2")
            .setValue(mapOf("firstName" to "Leo", "type" to "child", "accountKey" to uid))
        activity = AppStart.launch() as FragmentActivity
        AppStart.sockReports()
        // A lambda, so every call re-reads the rows as the list rebinds while data arrives.
        val rows = { activity.findViewById<RecyclerView>(R.id.monitoreeList)?.let { list -> (0 until list.childCount).map { texts(list.getChildAt(it)) } }.orEmpty() }
        // The `!=` between two booleans is an exclusive or: a row naming both Mia and Leo, or
        // neither, fails. Two rows, each naming one child, pass.
        val eachNamed = { rows().size == 2 && rows().all { row -> row.any { "Mia" in it } != row.any { "Leo" in it } } }
        until(eachNamed)
        // `until`'s result is ignored above, so the check runs again here and prints the rows if
        // it fails.
        assertTrue(rows().toString(), eachNamed())
    }

    /**
     * Collects every TextView's text under the view, depth first; a view that is neither a
     * TextView nor a group gives an empty list.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
