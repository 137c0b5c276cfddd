/*
 * Records which activity is in the foreground by registering lifecycle callbacks on the
 * application at construction. Each resume replaces the held weak reference and a pause clears it,
 * and the weak reference lets the activity be collected once destroyed.
 */
package app.camera.debug

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Keeps a weak reference to the currently resumed activity. */
class ActivityTracker(application: Application) {
    private var currentActivityRef: WeakReference<Activity>? = null

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            currentActivityRef = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            // Clears only when the paused activity is the one held, so a pause reported after
            // another activity's resume keeps the newer reference.
            if (currentActivityRef?.get() == activity) {
                currentActivityRef = null
            }
        }

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    init {
        application.registerActivityLifecycleCallbacks(callbacks)
    }
}
