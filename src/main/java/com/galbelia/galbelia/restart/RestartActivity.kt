/*
 * Holds the user on a single restart screen: the click swaps the button for a progress indicator
 * before ProcessPhoenix restarts, and back presses are swallowed so the screen cannot be left.
 */
package com.galbelia.galbelia.restart

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.processphoenix.ProcessPhoenix
import app.databinding.RestartActivityBinding as ActivityRestartBinding
import com.galbelia.galbelia.utils.viewBindingActivity

/**
 * Shows a restart button that relaunches the whole app process through ProcessPhoenix.
 */
class RestartActivity : AppCompatActivity() {

    private val binding by viewBindingActivity(ActivityRestartBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.restartButton.setOnClickListener {
            // Hiding the button stops a second tap while the rebirth is pending.
            binding.restartButton.visibility = View.INVISIBLE
            binding.progress.visibility = View.VISIBLE
            ProcessPhoenix.triggerRebirth(this)
        }
    }

    override fun onBackPressed() {

        /* do nothing */
    }
}
