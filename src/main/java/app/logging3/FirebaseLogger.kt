package app.logging3

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseLogger(private val context: Context) : Logger {

    override var level: LogLevel = LogLevel.Info

    override fun log2(level: LogLevel, message: String, metadata: Map<String, Any?>?) {
        // Only entries tagged with an event name are sent; the tag itself is not a parameter
        val eventName = metadata?.get("firebase_key") as? String ?: return
        // Values of types asBundle does not handle, such as null or Long, are silently dropped
        // from the event.
        val params = metadata.filterKeys { it != "firebase_key" }

        FirebaseAnalytics.getInstance(context).logEvent(eventName, params.asBundle())
    }

    companion object
}
