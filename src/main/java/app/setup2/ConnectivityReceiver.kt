/*
 * Runs the given callback when a connectivity broadcast reports that connectivity was lost.
 */
package app.setup2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class ConnectivityReceiver(private val callback: () -> Unit) : BroadcastReceiver() {

    /**
     * A null intent, null extras, or an absent flag (which getBoolean reads as false) all skip the
     * callback.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val extras = intent?.extras
        // Only notify when the broadcast reports that connectivity was lost.
        if (intent != null && extras != null && extras.getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY)) {
            callback()
        }
    }
}
