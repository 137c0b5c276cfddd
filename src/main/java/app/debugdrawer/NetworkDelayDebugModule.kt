/*
 * Debug drawer panel that sets an artificial network delay, toggles a stored notification
 * preference and opens Chucker's traffic inspector. onCreateView inflates the binding and wires
 * the switch and button. The typed delay is read only when the drawer closes, so a new value takes
 * effect on close rather than while typing. Flipping the switch saves the preference and then
 * offers a process restart through ProcessPhoenix.
 */
package app.debugdrawer

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.chuckerteam.chucker.api.Chucker
import com.jakewharton.processphoenix.ProcessPhoenix
import com.galbelia.galbelia.R
import app.databinding.NetworkDrawerBinding
import app.debug.DebugDrawerPrefs
import io.palaima.debugdrawer.base.DebugModuleAdapter
import network.DelayInterceptor
import app.util.showConfirmDialog

class NetworkDelayDebugModule(
    private val callingActivity: Activity,
    private val delayInterceptor: DelayInterceptor,
    private val debugDrawerPrefs: DebugDrawerPrefs
) : DebugModuleAdapter() {

    /**
     * Assigned in onCreateView and read by onClosed, so the view must be created before the drawer
     * closes or the lateinit access throws.
     */
    private lateinit var binding: NetworkDrawerBinding

    /**
     * The preference is written before the dialog appears, so it is stored whichever choice the
     * user makes.
     */
    private fun onRestartToggled(switchView: CompoundButton, isChecked: Boolean) {
        debugDrawerPrefs.setChuckerNotificationEnabled(isChecked)
        showRestartDialog()
    }

    /**
     * Empty or non-numeric text yields 0, and numbers are clamped to 0..60000 ms; for example
     * "90000" becomes 60000 and "-5" becomes 0.
     */
    private fun applyNetworkDelay() {
        val value = binding.delayEdit.text
            .toString()
            .trim()
            .toLongOrNull()
            ?.coerceIn(0, 60_000)
            ?: 0L
        delayInterceptor.delayMillis = value
    }

    private fun showRestartDialog() {
        callingActivity.showConfirmDialog(
            "",
            callingActivity.getString(R.string.debug_drawer_network_restart_app),
            callingActivity.getString(R.string.debug_drawer_network_restart_now),
            callingActivity.getString(R.string.debug_drawer_network_restart_ignore),
            {
                ProcessPhoenix.triggerRebirth(callingActivity)
            }
        )
    }

    override fun onClosed() {
        super.onClosed()
        applyNetworkDelay()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        binding = NetworkDrawerBinding.inflate(inflater, parent, false)
        // The stored state is applied before the listener is attached, so restoring it does not
        // open the restart dialog.
        binding.chuckerNotificationSwitch.isChecked =
            debugDrawerPrefs.isChuckerNotificationEnabled()

        binding.chuckerNotificationSwitch.setOnCheckedChangeListener(::onRestartToggled)
        binding.chuckerButton.setOnClickListener(::onOpenChuckerClick)
        return binding.root
    }

    private fun onOpenChuckerClick(view: View) {
        callingActivity.startActivity(Chucker.getLaunchIntent(callingActivity))
    }
}
