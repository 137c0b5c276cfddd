/*
 * Drives the feature-flags drawer module end to end under Robolectric. It builds a bare activity,
 * mounts the module's view in a FrameLayout as drawer content and starts the module. It then
 * expands the module, taps a flag row, picks an override in the dialog and saves. The assertions
 * check two separate effects: the chosen value lands in the local flag store under the flag's key,
 * and after a second onStart the row's shown value is wrapped in asterisks. The main looper is
 * idled after each step that needs pending UI work to run before the next lookup.
 */
package app.debugdrawer

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.featureflag.LocalFlagStore
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FeatureFlagsModuleTest {

    @Test
    fun `a flag overridden in the drawer is kept locally and marked in the list`() {
        // setup() takes the activity through create, start and resume, so the drawer set as
        // content below is attached to a live window.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val di = GalbeLiaApp.instance.di.direct
        val localFlags = di.instance<LocalFlagStore>()
        // As a drawer host does: the module's view in the drawer, then start.
        val module = FeatureFlagsModule(activity, GalbeLiaApp.store, localFlags, di.instance())
        val drawer = FrameLayout(activity).also { activity.setContentView(it) }
        drawer.addView(module.onCreateView(activity.layoutInflater, drawer))
        module.onStart()
        // The module starts collapsed under its title; the first tap on its header opens it.
        drawer.requireViewById<View>(R.id.contentHeader).performClick()
        assertEquals(View.VISIBLE, drawer.requireViewById<View>(R.id.content).visibility)
        assertEquals("Feature flags", drawer.requireViewById<TextView>(R.id.contentLabel).text)
        // Idling lets the RecyclerView lay out its rows; before that childCount is zero and row()
        // would find nothing.
        shadowOf(Looper.getMainLooper()).idle()

        val list = drawer.requireViewById<RecyclerView>(R.id.recyclerView)
        // row() searches only the children currently attached to the list, so the flag must be
        // among the rows laid out; first() throws if no row has that name.
        fun row(name: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.requireViewById<TextView>(R.id.name).text == name }
        row("Enable Log Middleware").performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val options = dialog.findViewById<RadioGroup>(R.id.radioGroup)!!
        (0 until options.childCount).map { options.getChildAt(it) as RadioButton }
            .first { it.text == "Override value to 'off'" }.performClick()
        // Saving goes through the dialog's own button, so the value reaches the store the same way
        // a tap on the real dialog would.
        dialog.findViewById<Button>(R.id.saveButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("off", localFlags.getLocalFlag("android_middleware_logging"))
        // The second onStart is what refreshes the list here; without it the row would not be
        // rebound after the override was stored.
        module.onStart()
        shadowOf(Looper.getMainLooper()).idle()
        // Marked as overridden; the value itself is re-published only after a Split fetch, which none ran here.
        assertEquals("*true*", row("Enable Log Middleware").requireViewById<TextView>(R.id.value).text)
    }
}
