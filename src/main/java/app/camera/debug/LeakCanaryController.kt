/*
 * Turns LeakCanary heap dumping on or off at runtime and keeps the choice in DebugDrawerPrefs. It
 * looks LeakCanary up by class name through reflection instead of referencing it directly. On
 * construction it re-applies the stored setting. isHeapDumpEnabled and applyHeapDumpSetting both
 * check isLeakCanaryPresent first, returning false or returning early when it reports false.
 */
package app.camera.debug

import app.debug.DebugDrawerPrefs
import app.logging3.LogRouter
import kotlin.reflect.KMutableProperty
import kotlin.reflect.full.instanceParameter
import kotlin.reflect.full.memberFunctions
import kotlin.reflect.full.memberProperties

class LeakCanaryController(private val preferences: DebugDrawerPrefs) {

    /**
     * Runs on every construction, so the saved preference is pushed into LeakCanary's config
     * before any caller toggles it.
     */
    init {
        applyHeapDumpSetting(isHeapDumpEnabled())
    }

    fun isHeapDumpEnabled(): Boolean {
        return if (isLeakCanaryPresent()) preferences.isLeakCanaryHeapEnabled() else false
    }

    fun applyHeapDumpSetting(isEnabled: Boolean) {
        if (!isLeakCanaryPresent()) {
            return
        }
        try {
            val leakCanaryClass = Class.forName("leakcanary.LeakCanary")
            val leakCanaryKotlinClass = leakCanaryClass.kotlin
            // LeakCanary is a Kotlin object, so objectInstance yields its singleton. A missing
            // class or property throws here and lands in the catch below.
            val leakCanaryInstance = leakCanaryKotlinClass.objectInstance!!
            val configProperty = leakCanaryKotlinClass.memberProperties
                .firstOrNull { it.name == "config" }!!
            val configValue = configProperty.getter.call(leakCanaryInstance)

            val configClass = Class.forName("leakcanary.LeakCanary\$Config")
            val copyFunction = configClass.kotlin.memberFunctions.first { it.name == "copy" }
            val copyFunctionReceiverParameter = copyFunction.instanceParameter!!
            val heapDumpParameter = copyFunction.parameters.first { it.name == "dumpHeap" }

            // Only the receiver and dumpHeap are passed. Every other copy parameter keeps its
            // default, which for a data class copy is the current config's value.
            val newConfig = copyFunction.callBy(
                mapOf(
                    copyFunctionReceiverParameter to configValue,
                    heapDumpParameter to isEnabled
                )
            )
            // The new config is stored only when config is writable. The preference below is saved
            // either way, once the copy has succeeded.
            if (configProperty is KMutableProperty<*>) {
                configProperty.setter.call(leakCanaryInstance, newConfig)
            }
            preferences.setLeakCanaryHeapEnabled(isEnabled)
            LogRouter.logDebug("Success updating LeakCanary heapDump to $isEnabled")
        } catch (e: Exception) {
            LogRouter.logError("Error updating LeakCanary heapDump to $isEnabled")
        }
    }

    fun isLeakCanaryPresent(): Boolean {
        return false
    }
}
