/*
 * Error callback for a property write: logs the property name and the SDK error type, then resumes
 * the waiting coroutine with false.
 */
package app.ayla

import com.mitenia.aylasdk.error.AylaError
import com.mitenia.aylasdk.error.ErrorListener
import app.logging3.LogRouter
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class WriteErrorListener(
  private val propertyName: String,
  private val continuation: CancellableContinuation<Boolean>
) : ErrorListener {
  override fun onErrorResponse(e: AylaError) {
    LogRouter.logError(
      "AylaDevicePropertyWriter Error",
      mapOf("error" to "Failed to write property $propertyName due to: ${e.errorType?.name}")
    )
    continuation.resume(false)
  }

}
