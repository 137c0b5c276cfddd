/*
 * Tests ClientIdRegistrar's retry rules by calling onError directly with an error code, an attempt
 * number and an elapsed time. A fake networker answers each registration attempt from a queue of
 * codes, where 0 means success. The registrar's success and failure callbacks both write into one
 * result list and count down a latch, so a test can wait for an outcome that arrives on another
 * thread. The tests also check backoffDelay at three attempt numbers.
 */
package alerts

import app.state.AylaEnvironment
import app.state.BackendStage
import com.galbelia.owletcore.firebase.pushnotifications.ClientIDRequest
import com.galbelia.owletcore.firebase.pushnotifications.PushNotificationNetworkerInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ClientIdRegistrarTest {

    /** Answers each setClientID call with the next code (0 = success). */
    private class FakeNetworker(vararg codes: Int) : PushNotificationNetworkerInterface {
        /**
         * Answers are used in order. ArrayDeque.removeFirst throws on an empty deque, so a fake
         * built with no codes has no answer for any attempt.
         */
        val answers = ArrayDeque(codes.toList())
        /**
         * Counts down once for each setClientID call.
         */
        val calls = CountDownLatch(codes.size)
        override fun setClientID(firebaseToken: String, environment: BackendStage, fcmToken: String?, accountId: String?,
                                 clientID: String, clientKey: String, locale: String,
                                 onSuccess: (clientIDRequest: ClientIDRequest) -> Unit, onFailure: (errorCode: Int) -> Unit) {
            // Code 0 calls onSuccess with an empty ClientIDRequest; any other code is passed to
            // onFailure unchanged.
            val code = answers.removeFirst()
            calls.countDown()
            if (code == 0) onSuccess(ClientIDRequest()) else onFailure(code)
        }
        /**
         * The push-subscription methods do nothing, because only client registration is tested
         * here.
         */
        override fun addSockPushNotification(firebaseToken: String, environment: BackendStage, aylaEnvironment: AylaEnvironment, fcmToken: String,
                                             dsn: String, serviceId: String, accountKey: String, onSuccess: () -> Unit, onFailure: (errorCode: Int) -> Unit) = Unit
        override fun removeSockPushNotification(firebaseToken: String, environment: BackendStage, dsn: String, serviceId: String,
                                                accountKey: String, onSuccess: () -> Unit, onFailure: () -> Unit) = Unit
        override fun removeSockPushNotificationLogout(firebaseToken: String, environment: BackendStage, aylaEnvironment: AylaEnvironment, fcmToken: String,
                                                      dsn: String, serviceId: String, accountKey: String, onSuccess: () -> Unit, onFailure: () -> Unit) = Unit
    }

    /**
     * Success writes 0 to result and failure writes its error code. Both count down done, so a
     * single latch covers either outcome.
     */
    private fun registrar(networker: FakeNetworker, result: MutableList<Int>, done: CountDownLatch) =
        ClientIdRegistrar(networker, "fcm", "account", "client", "key", "en-US", "token", BackendStage.Prod,
            { result += 0; done.countDown() }, { result += it; done.countDown() })

    @Test
    fun aServerErrorIsRetriedUntilTheClientIsRegistered() {
        // The first attempt answers 503 and the second answers 0, so one retry should register the
        // client.
        val networker = FakeNetworker(503, 0)
        val result = mutableListOf<Int>()
        val done = CountDownLatch(1)
        // Attempt 0 after an error waits 0 s, so the retry runs at once.
        registrar(networker, result, done).onError(503, 0, 0.0)
        // The retry finishes on another thread, so the test waits up to 5 s. A result of [0] means
        // the retry succeeded and no failure was reported first.
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(listOf(0), result)
    }

    @Test
    fun clientErrorsAndTooLongRetriesFail() {
        val result = mutableListOf<Int>()
        val done = CountDownLatch(2)
        val registrar = registrar(FakeNetworker(), result, done)
        // A 404 at attempt 1 is reported at once as 404, with no retry.
        registrar.onError(404, 1, 0.0)
        // A 502 at attempt 3 after 301 s is reported as 500, not as the server's 502.
        registrar.onError(502, 3, 301.0)
        // Both failures are recorded before onError returns, since the test does not wait here.
        assertEquals(listOf(404, 500), result)
        // Attempts 1 and 3 wait their square (1 s and 9 s), but attempt 9 waits 64 s, not 81 s.
        assertEquals(listOf(1.0, 9.0, 64.0), listOf(1, 3, 9).map(registrar::backoffDelay))
    }
}
