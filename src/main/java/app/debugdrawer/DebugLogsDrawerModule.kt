/*
 * Adds a debug-drawer panel with one button that captures the current logcat buffer and shares it
 * as a text file through the system chooser. onCreateView inflates the layout, stores the binding
 * and wires the button to shareLogs. shareLogs runs `logcat -d` and hands the output stream to
 * ShareFileHelper, whose success and failure callbacks both use that same binding.
 */
package app.debugdrawer

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.camera.debug.ShareFileHelper
import app.databinding.LoggingDebugModuleBinding
import io.palaima.debugdrawer.base.DebugModuleAdapter

class DebugLogsDrawerModule(private val callingActivity: AppCompatActivity) : DebugModuleAdapter() {
  private var binding: LoggingDebugModuleBinding? = null
  /**
   * Throws if read before onCreateView has set binding, so the share callbacks depend on the view
   * having been created first.
   */
  private val requireBinding get() = binding!!

  private fun shareLogs() {
    val appVersion = "2.23.2"
    val logFileName = "careProd_${appVersion.replace('.', '_')}_41947_"
    // `-d` makes logcat dump the current buffer and exit, so the stream ends instead of following
    // new output.
    val inputStream = Runtime.getRuntime().exec("logcat -d").inputStream

    // On success the returned intent is wrapped in a chooser so the user picks the target app; on
    // failure the button is disabled.
    ShareFileHelper.shareStream(
      callingActivity,
      inputStream,
      "text/plain",
      logFileName,
      ".txt",
      success = { intent ->
        requireBinding.dumpLogsButton.isEnabled = true
        callingActivity.startActivity(Intent.createChooser(intent, "Acme App Logs"))
      },
      failure = {
        requireBinding.dumpLogsButton.isEnabled = false
      }
    )
  }

  override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
    binding = LoggingDebugModuleBinding.inflate(inflater)
    requireBinding.dumpLogsButton.setOnClickListener {
      shareLogs()
    }
    return requireBinding.root
  }
}
