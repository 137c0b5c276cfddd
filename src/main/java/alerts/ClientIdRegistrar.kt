/*
 * Registers a client ID through the push-notification networker and retries server errors with a
 * squared back-off. start launches the first attempt at once on GlobalScope, and each failure
 * callback passes the next attempt number and the accumulated delay to onError. onError retries
 * 5xx codes and sends any other code to onFailure, while retry gives up with onFailure(500) once
 * the accumulated delay passes 300.
 */
package alerts

import app.network.toMillis
import app.state.BackendStage
import com.galbelia.owletcore.firebase.pushnotifications.ClientIDRequest
import com.galbelia.owletcore.firebase.pushnotifications.PushNotificationNetworkerInterface
import kotlin.math.pow
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Handles the registration for client ids. Retries server errors with a growing back-off, capped at 64 seconds,
 * up to a total time of 5 minutes.
 */
class ClientIdRegistrar(
  private var networker: PushNotificationNetworkerInterface,
  private val fcmToken: String?,
  private val accountId: String?,
  private val clientID: String,
  private val clientKey: String,
  val locale: String,
  private val firebaseToken: String,
  val environment: BackendStage,
  private val onSuccess: (ClientIDRequest) -> Unit,
  private val onFailure: (Int) -> Unit
) {

  fun start() {
    scheduleRetry(0, 0, 0.0)
  }

  private fun scheduleRetry(time: Long, retryAttempt: Int, totalTime: Double) {
    GlobalScope.launch {
      delay(time)
      networker.setClientID(
          firebaseToken,
          environment,
          fcmToken,
          accountId,
          clientID,
          clientKey,
          locale,
          { successfulClientId ->
            onSuccess(
                successfulClientId
            )
          },
          { errorResponse -> onError(errorResponse, retryAttempt + 1, totalTime) }
      )
    }
  }

  fun retry(retryAttempt: Int, totalTimeTried: Double) {
    val j = backoffDelay(retryAttempt)

    // The total is checked before the new delay is added; cumulative delays run 1, 5, 14, 30, 55,
    // 91, 140, 204, 268, 332, so the eleventh retry reports 500 instead of scheduling.
    if (totalTimeTried > 300) {
      onFailure(500)
      return
    }
    scheduleRetry(toMillis(j.toLong()), retryAttempt, totalTimeTried + j)
  }

  /**
   * Retries on server errors (5xx); any other code is reported as a failure.
   */
  fun onError(errorResponse: Int, retryAttempt: Int, totalTimeTried: Double) {
    if (errorResponse in 500..599) {
      retry(retryAttempt, totalTimeTried)
    } else {
      onFailure(errorResponse)
    }
  }

  fun backoffDelay(attempt: Int): Double {
    // Squares the attempt number and caps it at 64, so attempt 3 gives 9 and attempt 9 gives 64.
    val j = attempt.toDouble().pow(2.0)
    return if (j > 64) {
      64.0
    } else {
      j
    }
  }
}
