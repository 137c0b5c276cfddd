/*
 * Success callback for a property write: ignores the response and resumes the waiting coroutine
 * with true.
 */
package app.ayla

import com.android.volley.Response
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class WriteSuccessListener(
  private val continuation: CancellableContinuation<Boolean>
) : Response.Listener<Any?> {

  override fun onResponse(response: Any?) {
    continuation.resume(true)
  }

}
