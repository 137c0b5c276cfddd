/*
 * Drives AccountManagementMiddleware directly: the DeviceApi's removeDevice records its ids and
 * returns the result field, and every action the middleware passes on lands in dispatched. Both
 * dispatchers are Unconfined, so work launched on them starts at once in the calling thread; the
 * tests rely on this to check both lists as soon as remove returns. Each remove builds a new Store
 * whose reducer returns the state unchanged, so the AccountState in the action alone selects the
 * handling.
 */
package com.galbelia.owletcore.firebase.middleware

import app.network.DispatcherProvider
import app.remote.ApiResult
import app.remote.DeviceApi
import app.remote.SuspendCall
import app.state.AccountState
import app.state.SockFlavor
import app.state2.Action
import app.state2.NextDispatcher
import app.state2.StateReducer
import app.state2.Store
import com.galbelia.owletcore.firebase.AccountManagementAction
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test

class AccountManagementMiddlewareTest {

    private val removed = mutableListOf<Triple<String, String, String>>()
    /**
     * Read when each call runs, so setting it before remove changes what every later call returns.
     */
    private var result: ApiResult<Unit> = ApiResult.Success(Unit)

    private val api = object : DeviceApi {
        override fun removeDevice(accountId: String, serviceId: String, deviceId: String) = object : SuspendCall<Unit>() {
            override suspend fun performCall(): ApiResult<Unit> {
                removed += Triple(accountId, serviceId, deviceId)
                return result
            }
        }
        override fun getServicesAndDevices(accountId: String) = TODO()
        override fun renameDevice(device: com.galbelia.owletcore.firebase.Reference.Device, serviceId: String, displayName: String) = TODO()
        override fun registerDevice(accountId: String, deviceToRegister: app.remote.DeviceToRegister) = TODO()
        override fun unlinkMonitoree(service: com.galbelia.owletcore.firebase.Reference.Service, monitoreeId: String) = TODO()
    }

    private val dispatched = mutableListOf<Action>()
    private val middleware = AccountManagementMiddleware<Unit>(
        { api },
        DispatcherProvider(ioDispatcher = Dispatchers.Unconfined, mainDispatcher = Dispatchers.Unconfined)
    )

    private fun remove(type: AccountState) {
        val store = Store(StateReducer<Unit> { _, state -> state }, Unit)
        // The same ids and serial DSN1 go into every call; only type differs between cases.
        middleware.dispatch(store, AccountManagementAction.RemoveDeviceFromAccount("acc", "svc", type, "dev", "DSN1"), NextDispatcher { dispatched += it })
    }

    @Test
    fun `removing a sock stops its pushes and registration, then removes it from the account`() {
        val sock = AccountState.ApiVersionState.V3State(SockFlavor(isDream = true))

        remove(sock)

        assertEquals(listOf(Triple("acc", "svc", "dev")), removed)
        // In this order: push removal and unregistration are passed on before the success action.
        assertEquals(listOf<Action>(
            AccountManagementAction.RemoveSockPushNotifications(sock, "DSN1"),
            AccountManagementAction.UnregisterSockDevice(sock, "DSN1"),
            AccountManagementAction.RemoveDeviceSuccess(sock, "DSN1"),
        ), dispatched)
    }

    @Test
    fun `a camera is removed directly, a failed call is reported, and an unknown device is left alone`() {
        // Set before both removals, so any API call in this test gets a 500 network error.
        result = ApiResult.NetworkError(statusCode = 500)

        remove(AccountState.PlanState.PaidPlanState)
        remove(AccountState.DefaultState)

        // DefaultState makes no API call and passes on nothing. PaidPlanState calls once and
        // reports only RemoveDeviceFailure, with no sock actions before it.
        assertEquals(1, removed.size)
        assertEquals(listOf<Action>(AccountManagementAction.RemoveDeviceFailure(AccountState.PlanState.PaidPlanState, "DSN1")), dispatched)
    }
}
