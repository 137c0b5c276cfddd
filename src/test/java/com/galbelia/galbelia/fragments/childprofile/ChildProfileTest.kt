/*
 * Exercises a child's profile from the account tab end to end, with each step waiting on store or
 * view state before the next tap. The test checks the row and field layout, renames the child
 * remotely and checks the device list keeps its single row. It then edits the name and birth date
 * and saves, and deletes the profile through its confirm dialog. At the end it reopens a profile
 * from a snapshot of the removed child, and Done must leave it open. openMia and field read views
 * from the activity the test launched.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.navigation.Destination
import app.state.BackendStage
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.close
import com.galbelia.galbelia.fragments.Screen.tap
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.start.AppStart
import com.galbelia.galbelia.ui.TextInputLayoutView
import com.galbelia.owletcore.firebase.WriteReference
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** View a child's profile from the account tab, rename the child, then delete the profile. */
@RunWith(RobolectricTestRunner::class)
class ChildProfileTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { LoopbackBackend.use() }
    }

    @After fun close() = activity.close()

    private lateinit var activity: FragmentActivity
    /**
     * The !! fails at once if the current view has no such layout.
     */
    private fun field(id: Int) = activity.findViewById<TextInputLayoutView>(id)!!
    /**
     * The first row is taken to be Mia; the final wait confirms it by the first name shown.
     */
    private fun openMia() {
        // A missing list, before inflation, counts as zero rows.
        assertTrue(until { (activity.findViewById<RecyclerView>(R.id.childProfileList)?.childCount ?: 0) > 0 })
        activity.findViewById<RecyclerView>(R.id.childProfileList)!!.getChildAt(0).performClick()
        assertTrue(until { activity.findViewById<TextInputLayoutView>(R.id.firstNameView)?.text == "Mia" })
    }

    @Test
    fun `a child's profile shows the child, saves a new name and deletes the profile`() {
        AppStart.signInWithChildAndDevice()
        activity = AppStart.launch() as FragmentActivity
        activity.tap(R.id.account)
        assertTrue(until { (activity.findViewById<RecyclerView>(R.id.childProfileList)?.childCount ?: 0) > 0 })
        // The account list's row puts the child's name beside the avatar, not over it.
        val row = activity.findViewById<RecyclerView>(R.id.childProfileList)!!.getChildAt(0)
        // The name must start at or past the image's right edge.
        assertTrue(row.findViewById<View>(R.id.childProfileName).left >= row.findViewById<View>(R.id.childProfileImage).right)
        openMia()
        // The profile's fields stand one under another (a wrap_content divider took the whole screen).
        val views = listOf(R.id.upNavigation, R.id.childProfilePicture, R.id.firstNameView, R.id.birthDateView, R.id.removeButton)
            .map { activity.findViewById<View>(it)!! }
        // For each consecutive pair, the upper view needs a height and the lower must sit at or
        // below its bottom in window coordinates. For example, a view at y=100 with height 48
        // needs the next at y≥148. Window positions compare views that have different parents.
        assertTrue(until { views.zipWithNext().all { (a, b) ->
            a.height > 0 && IntArray(2).also(b::getLocationInWindow)[1] >= IntArray(2).also(a::getLocationInWindow)[1] + a.height } })
        // Renamed from another phone while the profile is open, the child keeps one row for her sock.
        val deviceRows = { activity.findViewById<RecyclerView>(R.id.childProfileDeviceList)!!.adapter!!.itemCount }
        // One device row is established before the rename, so the count after it is comparable.
        assertTrue(until { deviceRows() == 1 })
        // Writes straight to the database of the Prod-named Firebase app, not through the store,
        // as another phone would.
        FirebaseDatabase.getInstance(FirebaseApp.getInstance(BackendStage.Prod.named)).reference
            .child("serviceUsers").child("child-1").child("firstName").setValue("Mila")
        assertTrue(until { GalbeLiaApp.store.state.core.firebaseDatabase.monitorees["child-1"]?.firstName == "Mila" })
        // The store has the new name; idling the main looper lets the screen rebind before the
        // rows are counted again.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one row: the rename must not add a second row for the same sock.
        assertEquals(1, deviceRows())
        field(R.id.firstNameView).setText("Maya")
        field(R.id.birthDateView).editText.performClick()
        assertTrue(until { ShadowDialog.getLatestDialog() is DatePickerDialog })
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(until { field(R.id.birthDateView).text.isNotEmpty() })
        activity.tap(R.id.doneButton)
        assertTrue(until { GalbeLiaApp.store.state.core.firebaseDatabase.monitorees["child-1"]?.firstName == "Maya" })
        // Saving closes the profile screen.
        assertTrue(until { AppStart.fragments(activity).none { it is ChildProfileFragment } })
        assertTrue(until { (activity.findViewById<RecyclerView>(R.id.childProfileList)?.childCount ?: 0) > 0 })
        // A snapshot taken while the child still exists, reused after deletion to open a profile
        // for a removed child.
        val mia = GalbeLiaApp.store.state.core.firebaseDatabase.monitorees["child-1"]!!
        // This reopens the profile from the first row; the removal below acts on it.
        activity.findViewById<RecyclerView>(R.id.childProfileList)!!.getChildAt(0).performClick()
        activity.tap(R.id.removeButton)
        assertTrue(until { ShadowAlertDialog.getLatestAlertDialog() != null })
        // The dialog's positive button confirms the deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The child's record is removed from the database, the profile screen closes and the child
        // leaves the store and the account tab's list.
        val writes = GalbeLiaApp.store.state.core.firebaseDatabase.writeState.successes
        // as? skips writes of other types; only a DeleteMonitoree for child-1 matches.
        assertTrue(until { writes.any { (it.write as? WriteReference.DeleteReference.DeleteMonitoree)?.id == "child-1" } })
        assertTrue(until { AppStart.fragments(activity).none { it is ChildProfileFragment } })
        assertTrue(until { "child-1" !in GalbeLiaApp.store.state.core.firebaseDatabase.monitorees })
        // Zero rows: the account had only this child.
        assertTrue(until { activity.findViewById<RecyclerView>(R.id.childProfileList)!!.childCount == 0 })
        // A profile opened for the removed child has nothing to bind; Done then only flags the empty
        // fields and the profile stays open.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.ChildProfile(mia)))
        // The snapshot's profile opens even though the store no longer holds the child.
        assertTrue(until { AppStart.fragments(activity).any { it is ChildProfileFragment } })
        activity.tap(R.id.doneButton)
        // Draining the main looper lets any close that Done posted run before the single, unwaited
        // check below.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppStart.fragments(activity).any { it is ChildProfileFragment })
    }
}
