package com.galbelia.galbelia.start

import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.featureflag.SplitClientWrapper
import app.navigation.Destination
import com.galbelia.galbelia.DrawerEntryActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.views
import com.galbelia.galbelia.navigation.NavigationAction
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation

/** The debug drawer's flag overrides, as a user sets them in the running app. */
object DrawerFlags {
    /** Points the flag SDK at its local mode (the app's splits file) for the app's next start. */
    fun useSplitsFile() { System.setProperty(SplitClientWrapper.KEY_PROPERTY, "localhost") }

    /**
     * The drawer's code entered (help's five version-then-header taps), the main screen opened again
     * (it then holds the drawer, and the one before closes), and in the drawer's flag list the flag
     * [name] overridden to [result]; it applies once the flags are fetched. Returns the new main screen.
     */
    fun override(activity: MainActivity, name: String, result: String): MainActivity {
        val store = GalbeLiaApp.store
        store.dispatch(NavigationAction.ShowFullScreen(Destination.ErrorDismissed))
        shadowOf(Looper.getMainLooper()).idle()
        val help = activity.supportFragmentManager.findFragmentById(R.id.fullScreenContainer)!!.requireView()
        repeat(5) { help.findViewById<View>(R.id.appVersion)!!.performClick(); help.findViewById<View>(R.id.accountOwletProductGuidesHeader)!!.performClick() }
        val entry = Robolectric.buildActivity(DrawerEntryActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        entry.requireViewById<EditText>(R.id.entryEditText).setText(store.state.core.remoteConfigState.drawerPin)
        entry.requireViewById<View>(R.id.entryButton).performClick()
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        ShadowInstrumentation.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnDestroy(activity) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = main.requireViewById<DrawerLayout>(io.palaima.debugdrawer.R.id.dd_drawer_layout)
        drawer.openDrawer(Gravity.END, false)
        // The flag module starts collapsed: a tap on its title opens it.
        views(drawer).first { it.id == R.id.contentHeader && it.findViewById<TextView>(R.id.contentLabel).text == main.getString(R.string.dbg_title_feature_flags) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The flag list shows the rows that fit; it is scrolled to each row in turn until the flag's.
        val flags = views(drawer).filterIsInstance<RecyclerView>().first { it.getChildAt(0)?.findViewById<View>(R.id.name) != null }
        (0 until flags.adapter!!.itemCount).firstNotNullOf { position ->
            flags.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            flags.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.findViewById<TextView>(R.id.name).text.toString() == name }
        }.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val options = dialog.findViewById<RadioGroup>(R.id.radioGroup)
        options.check((0 until options.childCount).map { options.getChildAt(it) as RadioButton }.first { it.text == "Override value to '$result'" }.id)
        dialog.findViewById<View>(R.id.saveButton).performClick()
        drawer.closeDrawer(Gravity.END, false)
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }
}
