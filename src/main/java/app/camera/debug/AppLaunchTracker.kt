/*
 * Measures app launch time as Embrace moments, acting both as an application and fragment
 * lifecycle listener and as store middleware. startTracking skips background launches; otherwise
 * it opens the AppLaunch moment plus three first-activity and first-fragment moments and starts
 * watching activities, which in turn register fragment callbacks. The first created activity,
 * first started activity and first started fragment close their moments. The launch finishes only
 * when a known landing fragment has started and the pending monitoree, service and device counts
 * fed by dispatched actions have all reached zero. Completion ends the AppLaunch moment and
 * unregisters the callbacks, after which dispatch just forwards actions.
 */
package app.camera.debug

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Bundle
import android.os.Process
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.featureflag.FeatureFlagPersistence
import app.glide.BaseActivity
import app.logging3.LogRouter
import app.state2.Action
import app.state2.NextDispatcher
import app.state2.Store
import app.state2.StoreMiddleware
import app.state3.AppState2
import app.telemetry.embrace.EmbraceLoggerImpl
import com.galbelia.galbelia.LoginActivity
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.fragments.MonitoreeSelectionFragment
import com.galbelia.galbelia.fragments.home.HomeDetailDreamFragment
import com.galbelia.galbelia.fragments.home.HomeDetailFragment
import com.galbelia.galbelia.fragments.loginflow.JoinOwletFragment
import com.galbelia.galbelia.fragments.loginflow.LoginFragment
import com.galbelia.owletcore.core.AccountAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.getServiceType
import java.lang.ref.WeakReference

/**
 * The two predicates are asked on each service update to decide whether that service belongs to
 * this app. The Embrace logger is built from its provider on first use only.
 */
class AppLaunchTracker(
    embraceWrapperProvider: () -> EmbraceLoggerImpl,
    private val isCareApp: () -> Boolean,
    private val isDreamApp: () -> Boolean
) : StoreMiddleware<AppState2> {

    companion object {
        /**
         * Set by the initializer, so getInstance returns the most recently constructed tracker and
         * throws if none has been constructed yet, as any unset lateinit read does.
         */
        private lateinit var instance: AppLaunchTracker
        fun getInstance(): AppLaunchTracker = instance
    }

    /**
     * Wall-clock start of the launch, taken in startTracking; each reported duration subtracts it
     * from the current time.
     */
    private var launchStartTimeMillis: Long = 0L
    private var landedOnExpectedFragment = false
    private var appLaunchComplete = false
    private var firstActivityCreated = false
    private var firstActivityStarted = false
    private var firstFragmentStarted = false
    private var loginActivityRef: WeakReference<LoginActivity>? = null
    private var mainActivityRef: WeakReference<MainActivity>? = null
    private var application: Application? = null
    private val embraceWrapper = lazy { embraceWrapperProvider() }
    private var landingFragmentName: String = ""
    private var firstFragmentName: String = ""
    /**
     * Each count starts at Int.MAX_VALUE rather than zero, so data is not treated as loaded before
     * an account update sets real counts or an all-loaded action clears them.
     */
    private var pendingMonitoreeCount: Int = Int.MAX_VALUE
    private var pendingServiceCount: Int = Int.MAX_VALUE
    private var pendingDeviceCount: Int = Int.MAX_VALUE

    /**
     * Keyed by the activity's simple class name, so only one instance per class is tracked at a
     * time.
     */
    private var fragmentActivityRefs = mutableMapOf<String, WeakReference<BaseActivity>>()
    private val activityCallbacks = createActivityCallbacks()
    private val fragmentCallbacks = createFragmentCallbacks()

    init {
        instance = this
    }

    private fun getEmbraceWrapper(): EmbraceLoggerImpl = embraceWrapper.value

    fun startTracking(application: Application) {
        // Find this app's running process
        val activityManager = application.getSystemService(ActivityManager::class.java)
        // Picks this process's entry by pid; if no entry matches, importance is null and the
        // launch counts as background.
        val runningAppProcess = activityManager?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }
        // Only foreground, foreground-service and visible importance count as a foreground launch;
        // a cached process, for example, is treated as background.
        val isAppLaunchingInBackground = !listOf(
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE,
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        ).contains(
            runningAppProcess?.importance
        )
        if (isAppLaunchingInBackground) {
            LogRouter.logInfo("AppIsLaunchingInBackground", runningAppProcess?.let {
                mapOf("processBackgroundImportanceValue" to it.importance)
            })
            // Returning here registers no callbacks and starts no moment, so this tracker measures
            // nothing for this process.
            return
        }
        // Kept so checkAppLaunchComplete can read the persisted flag and stopTracking can
        // unregister the activity callbacks.
        this.application = application
        application.registerActivityLifecycleCallbacks(activityCallbacks)
        getEmbraceWrapper().startMoment("AppLaunch", null)
        launchStartTimeMillis = System.currentTimeMillis()

        // Runs after the start time is set and opens the three first-event moments that the
        // onFirst methods later close.
        endFirstMoments()
    }

    private fun endFirstMoments() {
        getEmbraceWrapper().startMoment("FirstActivityCreated", null)
        getEmbraceWrapper().startMoment("FirstActivityStarted", null)
        getEmbraceWrapper().startMoment("FirstFragmentStarted", null)
    }

    fun onFirstActivityCreated(activityName: String) {
        val properties = mapOf(
            "propertyDurationFromAppLaunchStarted" to (System.currentTimeMillis() - launchStartTimeMillis),
            "propertyActivityName" to activityName
        )
        getEmbraceWrapper().endMoment("FirstActivityCreated", null, properties)
        firstActivityCreated = true
    }

    fun onFirstActivityStarted(activityName: String) {
        val properties = mapOf(
            "propertyDurationFromAppLaunchStarted" to (System.currentTimeMillis() - launchStartTimeMillis),
            "propertyActivityName" to activityName
        )
        getEmbraceWrapper().endMoment("FirstActivityStarted", null, properties)
        firstActivityStarted = true
    }

    fun onFirstFragmentStarted(fragmentName: String) {
        val properties = mapOf(
            "propertyDurationFromAppLaunchStarted" to (System.currentTimeMillis() - launchStartTimeMillis),
            "propertyFragmentName" to fragmentName
        )
        getEmbraceWrapper().endMoment("FirstFragmentStarted", null, properties)
        firstFragmentName = fragmentName
        firstFragmentStarted = true
    }

    private fun haveAllDataLoaded() = areMonitoreesLoaded() && areServicesLoaded() && areDevicesLoaded()

    private fun areDevicesLoaded() = pendingDeviceCount == 0

    private fun areMonitoreesLoaded() = pendingMonitoreeCount == 0

    private fun areServicesLoaded() = pendingServiceCount == 0

    private fun createActivityCallbacks(): Application.ActivityLifecycleCallbacks {
        return object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Once launch is complete no new fragment managers are watched; stopTracking has
                // already unregistered these callbacks by then.
                if (appLaunchComplete) {
                    return
                }
                when (activity) {
                    is MainActivity -> {
                        mainActivityRef = WeakReference(activity)
                        // Passing false watches only fragments attached directly to this
                        // activity's fragment manager, not nested child fragments.
                        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                            fragmentCallbacks,
                            false
                        )
                    }

                    is LoginActivity -> {
                        loginActivityRef = WeakReference(activity)
                        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                            fragmentCallbacks,
                            false
                        )
                    }

                    is BaseActivity -> {
                        // A second instance of an already-tracked class returns here, before the
                        // first-activity check, so it cannot be reported as the first activity.
                        if (fragmentActivityRefs.containsKey(activity::class.java.simpleName)) {
                            return
                        }
                        fragmentActivityRefs[activity::class.java.simpleName] =
                            WeakReference(activity)
                        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                            fragmentCallbacks,
                            false
                        )
                    }
                }

                // Any activity type, including ones that register no fragment callbacks, can close
                // the first-created moment, but only once.
                if (firstActivityCreated) {
                    return
                }
                onFirstActivityCreated(activity.javaClass.simpleName)
            }

            /**
             * Does not check appLaunchComplete, but only the first started activity is ever
             * reported.
             */
            override fun onActivityStarted(activity: Activity) {
                if (firstActivityStarted) {
                    return
                }
                onFirstActivityStarted(activity.javaClass.simpleName)
            }

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            /**
             * When a tracked activity goes away before launch completes, its fragment callbacks
             * are unregistered and its reference dropped. Removing the map entry also lets a later
             * instance of the same class be tracked.
             */
            override fun onActivityDestroyed(activity: Activity) {
                when (activity) {
                    is MainActivity -> {
                        mainActivityRef = null
                        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(
                            fragmentCallbacks
                        )
                    }

                    is LoginActivity -> {
                        loginActivityRef = null
                        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(
                            fragmentCallbacks
                        )
                    }

                    is BaseActivity -> {
                        fragmentActivityRefs.remove(activity::class.java.simpleName)
                        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(
                            fragmentCallbacks
                        )
                    }
                }
            }
        }
    }

    private fun createFragmentCallbacks(): FragmentManager.FragmentLifecycleCallbacks {
        return object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {
                if (appLaunchComplete) {
                    return
                }
                when (fragment) {
                    is JoinOwletFragment, is LoginFragment -> {
                        pendingServiceCount = 0
                        pendingDeviceCount = 0
                        pendingMonitoreeCount = 0
                        // The landing is recorded before the first-fragment moment ends, so when
                        // this completes the launch the AppLaunch moment closes first.
                        recordLandedFragment(fragment::class.java.simpleName)
                        onFirstFragmentStarted(fragment::class.java.simpleName)
                    }
                    is MonitoreeSelectionFragment, is HomeDetailFragment, is HomeDetailDreamFragment -> {
                        recordLandedFragment(fragment::class.java.simpleName)
                        onFirstFragmentStarted(fragment::class.java.simpleName)
                    }
                    else -> {
                        // Any other fragment only closes the first-fragment moment, once, and
                        // never counts as a landing.
                        if (firstFragmentStarted) {
                            return
                        }
                        onFirstFragmentStarted(fragment::class.java.simpleName)
                    }
                }
            }
        }
    }

    private fun checkAppLaunchComplete() {
        // Both conditions are required. This runs after every landing and every counted data
        // action, so whichever arrives last finishes the launch.
        if (landedOnExpectedFragment && haveAllDataLoaded()) {
            appLaunchComplete = true

            // Falls back to "notEnabled" whenever the let yields null, which includes the case
            // where no application was stored.
            val tenantName = application?.let { FeatureFlagPersistence.getPersistedFlag(it) } ?: "notEnabled"

            val properties = mapOf(
                "firebaseOfflineCachingFeatureFlag" to tenantName
            )
            getEmbraceWrapper().endMoment("AppLaunch", null, properties)
            val diff = System.currentTimeMillis() - launchStartTimeMillis
            LogRouter.logInfo("App Launch Complete in: ${diff}ms")
            stopTracking()
        } else {
            // The first entry's key states whether a landing happened, and its value names the
            // landing fragment or else the first fragment seen, followed by the three loaded
            // flags.
            val properties = mapOf(
                (if (landedOnExpectedFragment) "Successfully landed at expected Fragment: " to landingFragmentName else "Failed to land at expected Fragment. First Fragment reached: " to firstFragmentName),
                "haveMonitoreesBeenLoaded" to areMonitoreesLoaded(),
                "haveServicesBeenLoaded" to areServicesLoaded(),
                "haveDevicesBeenLoaded" to areDevicesLoaded()
            )
            getEmbraceWrapper().logInfo("Attempt stop AppLaunch Moment failed with reasons: ", properties)
        }
    }

    private fun recordLandedFragment(fragmentLandingPoint: String) {
        landedOnExpectedFragment = true
        landingFragmentName = fragmentLandingPoint
        checkAppLaunchComplete()
    }

    /**
     * True when the service's type doesn't match this app. Sock types count only in the care app
     * and PrileNix only in the dream app, while a null service or any other type is always
     * skipped.
     */
    private fun shouldSkipService(service: Reference.Service?) = !when (service?.getServiceType()) {
        is ServiceType.SmartSock,
        is ServiceType.SmartSock3 -> isCareApp.invoke()
        is ServiceType.PrileNix -> isDreamApp.invoke()
        else -> true
    }

    private fun stopTracking() {
        // Each reference may already be cleared or collected, so the safe-call chain skips those
        // activities.
        loginActivityRef?.get()?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        mainActivityRef?.get()?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        fragmentActivityRefs.forEach { it.value.get()?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(fragmentCallbacks) }
        application?.unregisterActivityLifecycleCallbacks(activityCallbacks)
        mainActivityRef = null
        loginActivityRef = null
        fragmentActivityRefs.clear()
    }

    /**
     * Turns data-loading actions into changes of the pending counts, checking for completion after
     * each change except the account update.
     */
    private fun handleAction(action: Action) {
        when(action) {
            is AccountAction.DidUpdateAccount -> {
                with(action.account) {
                    // A null account sets all three counts to zero. Devices are expected one per
                    // service key, so an account with two service keys and one service-user key
                    // gives service 2, device 2, monitoree 1.
                    pendingMonitoreeCount = this?.serviceUserKeys?.size ?: 0
                    pendingServiceCount = this?.serviceKeys?.size ?: 0
                    pendingDeviceCount = this?.serviceKeys?.size ?: 0
                }
            }
            is ServiceAction.DidUpdateAllServices -> {
                // An all-loaded action overrides whatever count remains, including one still at
                // Int.MAX_VALUE or one that went below zero.
                pendingServiceCount = 0
                checkAppLaunchComplete()
            }
            is DeviceInfoAction.DidUpdateAllDevices -> {
                pendingDeviceCount = 0
                checkAppLaunchComplete()
            }
            is MonitoreeAction.DidUpdateAllMonitoree -> {
                pendingMonitoreeCount = 0
                checkAppLaunchComplete()
            }
            is ServiceAction.DidUpdateService -> {
                // Counts are compared with exactly zero, so individual updates must match the
                // account totals. With service 2 and device 2, one skipped service plus one
                // counted service and its device info bring both to zero.
                pendingServiceCount--
                if (shouldSkipService(action.service)) {
                    pendingDeviceCount--
                }
                checkAppLaunchComplete()
            }
            is DeviceInfoAction.DidUpdateDeviceInfo -> {
                pendingDeviceCount--
                checkAppLaunchComplete()
            }
            is MonitoreeAction.DidUpdateMonitoree -> {
                pendingMonitoreeCount--
                checkAppLaunchComplete()
            }
        }
    }

    /**
     * Middleware to listen for when all data has been successfully loaded into the app right after launching.
     */
    override fun dispatch(store: Store<AppState2>, action: Action, next: NextDispatcher) {
        // The action goes to the next dispatcher first, so the store handles it whether or not the
        // tracker is still counting.
        next.dispatch(action)
        if (appLaunchComplete) {
            return
        }
        handleAction(action)
    }
}
