/*
 * Middleware that forwards every action down the chain and then answers ConvertV3SockToPrileNix by
 * asking DeviceApi to convert that device. It maps the store state to CoreState to get the
 * environment. It fetches the account id and then an auth token through the callback-based
 * retriever. The two callbacks passed to convertDevice dispatch PrileNixConversionStarted or
 * PrileNixConversionFailed for the same dsn.
 */
package sock.state

import app.state.DeviceApi
import app.state2.Action
import app.state2.CoreState
import app.state2.NextDispatcher
import app.state2.StateMapper
import app.state2.Store
import app.state2.StoreMiddleware
import com.galbelia.owletcore.core.DeviceConversionRequest
import com.galbelia.smartsock.sock.ConvertV3SockToPrileNix
import com.galbelia.smartsock.sock.PrileNixConversionFailed
import com.galbelia.smartsock.sock.PrileNixConversionStarted

class ConvertSockMiddleware<S>(
    private val middlewareMapper : StateMapper<S, CoreState>,
    private val coreNetworker: DeviceApi,
    private val authTokenRetriever: ((String?) -> Unit) -> Unit,
    private val accountIdRetriever: () -> String
): StoreMiddleware<S> {

    /**
     * Each early exit reports PrileNixConversionFailed for this dsn, so the caller always gets an
     * outcome when no request is sent.
     */
    private fun convertSock(dsn: String, state: CoreState, store: Store<S>) {
        val accountId = accountIdRetriever()
        if (accountId == null) {
            store.dispatch(PrileNixConversionFailed(dsn))
            return
        }
        // The request is built inside this callback, so it is sent only when the retriever invokes
        // it, possibly after convertSock has returned.
        authTokenRetriever { authToken ->
            if (authToken != null) {
                coreNetworker.convertDevice(
                    DeviceConversionRequest.PrileNixConversionRequest(),
                    dsn,
                    accountId,
                    state.configuration.environment,
                    authToken,
                    {
                        store.dispatch(PrileNixConversionStarted(dsn))
                    },
                    {
                        store.dispatch(PrileNixConversionFailed(dsn))
                    }
                )
            } else {
                store.dispatch(PrileNixConversionFailed(dsn))
            }

        }
    }

    override fun dispatch(store: Store<S>, action: Action, next: NextDispatcher) {
        // Forwarding first lets reducers see ConvertV3SockToPrileNix before any conversion outcome
        // is dispatched.
        next.dispatch(action)
        if (action is ConvertV3SockToPrileNix) {
            convertSock(action.dsn, middlewareMapper.map(store.state), store)
        }
    }

}
