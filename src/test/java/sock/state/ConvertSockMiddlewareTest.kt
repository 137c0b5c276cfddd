/*
 * Each store pairs SockState.reducer with ConvertSockMiddleware. The middleware gets an empty
 * CoreState, a Backend, a token provider that calls back at once with a fixed token or null, and a
 * fixed account id. Backend runs onSuccess or onFailure before convertDevice returns, so the state
 * that dispatch returns already holds the outcome for the serial.
 */
package sock.state

import app.state.BackendStage
import app.state.DeviceApi
import app.state2.CoreState
import app.state2.Store
import com.galbelia.owletcore.core.ClipListResponse
import com.galbelia.owletcore.core.DeleteClipsResponse
import com.galbelia.owletcore.core.DeviceConversionRequest
import com.galbelia.owletcore.core.RegistrationResponse
import com.galbelia.smartsock.sock.ConvertV3SockToPrileNix
import org.junit.Assert.assertEquals
import org.junit.Test

/** Converting a Care sock to a Dream Sock: the middleware asks the backend and the sock slice keeps the outcome. */
class ConvertSockMiddlewareTest {

    /**
     * succeed picks the callback; converted gets one account/serial/token string per call.
     */
    private class Backend(val succeed: Boolean) : DeviceApi {
        val converted = mutableListOf<String>()
        override fun convertDevice(
            conversionRequest: DeviceConversionRequest, dsn: String, accountId: String,
            environment: BackendStage, firebaseToken: String, onSuccess: () -> Unit, onFailure: () -> Unit
        ) {
            converted += "$accountId/$dsn/$firebaseToken"
            if (succeed) onSuccess() else onFailure()
        }
        override fun getClips(accountId: String, requestId: String, environment: BackendStage, firebaseToken: String, onResponse: (ClipListResponse) -> Unit) = Unit
        override fun registerDevice(deviceEndpoint: DeviceApi.DeviceEndpoint, dsn: String, environment: BackendStage, aylaEnvironment: app.state.AylaEnvironment?, firebaseToken: String, onSuccess: (RegistrationResponse) -> Unit, onFailure: (Int, String) -> Unit) = Unit
        override fun deleteClips(clipsToDelete: List<String>, accountId: String, requestId: String, environment: BackendStage, firebaseToken: String, onResponse: (DeleteClipsResponse) -> Unit) = Unit
    }

    private fun store(backend: Backend, token: String?) = Store(
        SockState.reducer, SockState(),
        ConvertSockMiddleware({ CoreState() }, backend, { callback -> callback(token) }, { "ACCOUNT" })
    )

    @Test
    fun conversionStartsWhenTheBackendAccepts() {
        val backend = Backend(succeed = true)
        // dispatch returns the new state, which must not be null here.
        val state = store(backend, "TOKEN").dispatch(ConvertV3SockToPrileNix("DSN1"))!!
        // One call, carrying the account id, the action's serial and the token, in that order.
        assertEquals(listOf("ACCOUNT/DSN1/TOKEN"), backend.converted)
        // Statuses are keyed by serial, and an accepted request leaves STARTED.
        assertEquals(DeviceConversionStatus.STARTED, state.deviceConversionState.statuses["DSN1"])
    }

    @Test
    fun refusedOrUnauthenticatedConversionFails() {
        val refused = store(Backend(succeed = false), "TOKEN").dispatch(ConvertV3SockToPrileNix("DSN1"))!!
        // A refusing backend gives FAILED for that serial.
        assertEquals(DeviceConversionStatus.FAILED, refused.deviceConversionState.statuses["DSN1"])
        val noToken = Backend(succeed = true)
        val state = store(noToken, null).dispatch(ConvertV3SockToPrileNix("DSN2"))!!
        // Without a token the backend is never called, yet DSN2 is still marked FAILED.
        assertEquals(emptyList<String>(), noToken.converted)
        assertEquals(DeviceConversionStatus.FAILED, state.deviceConversionState.statuses["DSN2"])
    }
}
