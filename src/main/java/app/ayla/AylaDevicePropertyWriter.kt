/*
 * Writes one named property of an Ayla device and suspends the caller until the SDK answers. It
 * returns true on success and false on a write error or an unknown property name. The two listener
 * classes turn the SDK callbacks into that result by resuming the suspended coroutine.
 */
package app.ayla

import com.mitenia.aylasdk.AylaDevice
import app.ayla.store.PropertySetter
import app.logging3.LogRouter
import kotlinx.coroutines.suspendCancellableCoroutine

class AylaDevicePropertyWriter(
  private val aylaDevice: AylaDevice
) : PropertySetter {

  override suspend fun setProperty(propertyName: String, value: Any?): Boolean {
    return aylaDevice.getProperty(propertyName)?.let { property ->
      LogRouter.logVerbose("AylaDevicePropertyWriter Write", mapOf("propertyName" to propertyName, "value" to (value ?: "[null]")))
      suspendCancellableCoroutine { continuation ->
        property.createDatapoint(value, mapOf(), WriteSuccessListener(continuation), WriteErrorListener(propertyName, continuation))
      }
    } ?: run {
      LogRouter.logError("AylaDevicePropertyWriter Error", mapOf("error" to "Failed to find property matching name $propertyName"))
      false
    }
  }

}
