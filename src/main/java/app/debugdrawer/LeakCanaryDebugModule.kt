/*
 * Builds a debug-drawer panel with one switch that shows and changes the heap-dump setting held by
 * LeakCanaryController. The switch is greyed out when LeakCanary is not present, though it still
 * shows the current setting.
 */
package app.debugdrawer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.camera.debug.LeakCanaryController
import app.databinding.HeapDumpDrawerBinding
import io.palaima.debugdrawer.base.DebugModuleAdapter

class LeakCanaryDebugModule(
    private val leakCanaryManager: LeakCanaryController
) : DebugModuleAdapter() {

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): View {
        // Inflated with attachToRoot false, so the drawer adds the returned root view itself.
        val binding: HeapDumpDrawerBinding =
            HeapDumpDrawerBinding.inflate(inflater, parent, false)

        binding.heapDumpSwitch.setEnabled(leakCanaryManager.isLeakCanaryPresent())
        binding.heapDumpSwitch.setChecked(leakCanaryManager.isHeapDumpEnabled())

        // The listener is attached after setChecked, so setting the starting value does not call
        // applyHeapDumpSetting. Only later toggles reach the controller.
        binding.heapDumpSwitch.setOnCheckedChangeListener { _: CompoundButton?, checked: Boolean ->
            leakCanaryManager.applyHeapDumpSetting(
                checked
            )
        }

        return binding.getRoot()
    }
}
