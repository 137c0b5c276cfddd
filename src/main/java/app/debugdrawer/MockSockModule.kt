/*
 * Adds a drawer button that starts the mock sock data activity from the activity passed in, using
 * an explicit intent with no extras.
 */
package app.debugdrawer

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galbelia.galbelia.utils.debugdrawer.MockSockDataActivity
import app.databinding.MockSockDrawerBinding
import io.palaima.debugdrawer.base.DebugModuleAdapter

class MockSockModule(
    private val activity: Activity
) : DebugModuleAdapter() {
    private lateinit var binding: MockSockDrawerBinding

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        // The click listener is attached each time the view is created, so every new binding gets
        // one.
        binding = MockSockDrawerBinding.inflate(inflater, parent, false)
        binding.mockSockButton.setOnClickListener { onMockSockClicked(it) }
        return binding.root
    }

    private fun onMockSockClicked(view: View) {
        activity.startActivity(Intent(activity, MockSockDataActivity::class.java))
    }
}
