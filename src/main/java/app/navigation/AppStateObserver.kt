/*
 * Turns navigation state from the store into activity launches, and tracks the front activity and
 * whether the app is in the foreground. The store calls newState on each change. It compares the
 * navigation state with the last one seen and, on a change, starts the maximized video screen,
 * returns to MainActivity or opens the dialer, each through the activity resumed most recently.
 * The lifecycle callbacks keep that activity reference and a count of started activities. When the
 * count leaves or returns to zero, they dispatch foreground and background actions.
 */
package app.navigation

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.logging3.LogRouter
import app.state2.StateSubscriber
import app.state2.Store
import app.state3.AppState2
import app.util.countryNameFull
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.VideoMaximizedActivity
import com.galbelia.galbelia.navigation.SupportChatAction
import com.galbelia.owletcore.core.CoreAppAction
import java.util.Locale
import java.util.UUID

class AppStateObserver(store: Store<AppState2>) : StateSubscriber<AppState2>,
    Application.ActivityLifecycleCallbacks {

    private val app: GalbeLiaApp = GalbeLiaApp.instance
    /**
     * This is the last resumed activity. It is null after that activity is destroyed and before
     * another resumes, and in that window navigation requests are dropped.
     */
    private var currentActivity: Activity? = null
    /**
     * Starts as MainState, so a first state that is already MainState launches nothing.
     */
    private var currentScreen: ViewState = ViewState.MainState
    /**
     * Last seen value of startSupportCall; only a change from false to true dials.
     */
    private var showingHome = false
    /**
     * Counts started activities, leaving out configuration relaunches; 0 means the app is in the
     * background.
     */
    private var startedActivityCount = 0
    /** Set when a screen stops for a configuration change: its relaunched instance's start is skipped too. */
    private var relaunching = false

    /**
     * Set on each move to the foreground and logged again on the move to the background, so the
     * two log entries can be paired.
     */
    private lateinit var appForegroundId: String

    fun getCurrentActivity() = currentActivity

    private fun showMaximizedVideo(dsn: String, monitoreeId: String?) {
        currentActivity?.let { activity ->
            activity.runOnUiThread {
                launchMaximizedVideo(activity, dsn, monitoreeId)
            }
        }
    }

    private fun launchMaximizedVideo(activity: Activity, dsn: String, monitoreeId: String?) {
        val intent =
            VideoMaximizedActivity.createIntent(
                activity,
                dsn = dsn,
                monitoreeId = monitoreeId
            )
        activity.startActivity(intent)
        // Finishing the current screen keeps it out of the back stack under the video.
        activity.finish()
    }

    private fun launchMainActivity() {
        currentActivity?.let {
            // Already on MainActivity, so there is nothing to do.
            if (it !is MainActivity) {
                val intent = MainActivity.createIntent(it)
                it.startActivity(intent)
                it.finish()
            }
        }
    }

    private fun dialSupport() {
        currentActivity?.let { activity ->
            activity.runOnUiThread {
                dialSupportLine(activity)
            }
        }
    }

    private fun dialSupportLine(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:" + Locale.getDefault().countryNameFull())
        })
        GalbeLiaApp.store.dispatch(SupportChatAction.SupportCallStarted)
    }

    private fun onHomeVisibilityChanged(navigationState: NavigationState) {
        if (navigationState.startSupportCall == showingHome) return // No change
        showingHome = navigationState.startSupportCall
        // A change back to false only records the value and does not dial.
        if (navigationState.startSupportCall) {
            dialSupport()
        }
    }

    @Synchronized
    private fun onNavigationChanged(navigationState: NavigationState) {
        if (navigationState.videoState == currentScreen) return // No change
        // MaximizedState is a data class, so a different dsn counts as a change and opens the
        // video screen again.
        currentScreen = navigationState.videoState

        when (val viewState = navigationState.videoState) {
            is ViewState.MaximizedState -> {
                val monitoreeId = navigationState.selectedMonitoree?.id
                showMaximizedVideo(viewState.dsn, monitoreeId)
            }
            is ViewState.MainState -> {
                launchMainActivity()
            }
        }

    }

    override fun newState(state: AppState2) {
        onNavigationChanged(state.app.navigationState)
        onHomeVisibilityChanged(state.app.navigationState)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears only when this is still the current activity, because the next activity usually
        // resumes before the previous one is destroyed.
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        // A configuration change stops and starts the same screen, and neither step counts as
        // leaving the foreground.
        if (activity.isChangingConfigurations) return
        // Example: one visible activity gives a count of 1. Rotating stops it with the flag set,
        // so the count stays 1 and relaunching becomes true. The new instance's start then lands
        // here and clears the flag, so the count stays 1 and no foreground action fires.
        if (relaunching) {
            relaunching = false
            return
        }

        // A start from zero is the move to the foreground.
        if (startedActivityCount == 0) {
            GalbeLiaApp.store.dispatch(CoreAppAction.AppGoingToForegroundAction)

            appForegroundId = UUID.randomUUID().toString()
            LogRouter.logInfo("Application Active", hashMapOf("app_foreground_id" to appForegroundId))
        }
        startedActivityCount++

    }

    override fun onActivityStopped(activity: Activity) {
        if (activity.isChangingConfigurations) {
            relaunching = true
            return
        }

        // Pre-decrement, so the last stop brings the count to 0 and reports the background.
        if (--startedActivityCount == 0) {
            GalbeLiaApp.store.dispatch(CoreAppAction.AppGoingToBackgroundAction)
            LogRouter.logInfo("Application Background", hashMapOf("app_foreground_id" to appForegroundId))
        }
    }

    init {
        // Receives states and lifecycle events as soon as the instance is built.
        store.subscribe(this)
        app.registerActivityLifecycleCallbacks(this)
    }
}
