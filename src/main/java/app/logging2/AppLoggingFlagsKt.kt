/*
 * Reads the logging flag stored under a fixed version key, defaulting to false when absent.
 */
package app.logging2

import com.galbelia.owletcore.firebase.Reference

fun isLoggingEnabled(logging: Reference.AppLogging): Boolean = logging.enabled

private val Reference.AppLogging.enabled: Boolean
    get() = versions[VERSION_CODE] as Boolean? ?: false

private const val VERSION_CODE = "41947"
