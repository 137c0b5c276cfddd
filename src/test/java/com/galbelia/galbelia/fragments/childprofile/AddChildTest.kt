/*
 * Walks one user through adding an expected baby in a Robolectric activity against the loopback
 * backend. The user opens the account tab, answers that the baby is not born yet, accepts a due
 * date in the picker and goes on. The test then reads the newest NewMonitoree from the store's
 * successful writes. Each tap waits first on the fragments or views the previous step should
 * produce. The companion switches the backend once for the class, and close runs after the test on
 * the activity the test assigned.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.close
import com.galbelia.galbelia.fragments.Screen.tap
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.start.AppStart
import com.galbelia.galbelia.ui.TextInputLayoutView
import com.galbelia.owletcore.firebase.WriteReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Add a child profile: from the account tab, an expected baby with its due date. */
@RunWith(RobolectricTestRunner::class)
class AddChildTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { LoopbackBackend.use() }
    }

    /**
     * Runs after the test body, on the activity assigned at launch.
     */
    @After fun close() = activity.close()

    private lateinit var activity: FragmentActivity

    @Test
    fun `an expected baby is added with its due date`() {
        AppStart.signInWithChildAndDevice()
        activity = AppStart.launch() as FragmentActivity
        // True once any fragment in the activity is an instance of the given class; isInstance
        // also accepts subclasses.
        fun shows(type: Class<*>) = until { AppStart.fragments(activity).any { type.isInstance(it) } }
        activity.tap(R.id.account)
        activity.tap(R.id.addChildLayout)
        assertTrue(shows(ChildProfileBornYetFragment::class.java))
        assertTrue(activity.getString(R.string.child_profile_born_yet_title) in AppStart.texts(activity))
        // Answering No is the branch that leads to the due date screen, which is checked next.
        activity.tap(R.id.submitButtonNo)
        assertTrue(shows(ChildProfileDueDateFragment::class.java))
        val dueDate = activity.findViewById<TextInputLayoutView>(R.id.dueDateView)!!
        // The picker opens from the inner edit text's click, not from the layout view.
        dueDate.editText.performClick()
        assertTrue(until { ShadowDialog.getLatestDialog() is DatePickerDialog })
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Next is tapped only once the accepted date shows in the field.
        assertTrue(until { dueDate.text.isNotEmpty() })
        activity.tap(R.id.next)
        assertTrue(shows(OwlSetFragment::class.java))
        // The expected baby was written for this parent, with the picked due date.
        val saved = GalbeLiaApp.store.state.core.firebaseDatabase.writeState.successes.map { it.write }
            .filterIsInstance<WriteReference.NewMonitoree>().last()
        // The expression above uses last(), which takes the newest matching write and throws if no
        // NewMonitoree write succeeded.
        assertEquals(GalbeLiaApp.store.state.core.currentUser!!.id, saved.accountKey)
        // This checks only that some positive due date was saved, not which date the picker held.
        assertTrue(saved.dueDate!! > 0)
    }
}
