package network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sleeps for [delayMillis] milliseconds prior to proceeding with a request.
 * The default delay is 0 milliseconds.
 */
class DelayInterceptor : Interceptor {
    /**
     * Read once per request, so it can be changed between calls.
     */
    var delayMillis: Long = 0

    override fun intercept(chain: Interceptor.Chain): Response {
        val delay = delayMillis
        // Thread.sleep rejects negative values, so a negative delay skips the wait.
        if (delay >= 0) {
            try {
                Thread.sleep(delay)
            } catch (e: InterruptedException) {
                // Interrupted; proceed with the request anyway.
            }
        }
        return chain.proceed(chain.request())
    }
}
