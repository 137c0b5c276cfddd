/*
 * Intercepts account actions in the store's middleware chain and turns device removal into a
 * background request whose outcome returns as an action. Every other action, other
 * AccountManagementAction subtypes included, goes straight to next. RemoveDeviceFromAccount itself
 * is never forwarded: for PlanState it only starts removal, for ApiVersionState it first
 * dispatches push-notification removal and unregistration, and for DefaultState it does nothing.
 * removeDevice calls DeviceApi on the IO scope and dispatches RemoveDeviceSuccess or
 * RemoveDeviceFailure on the main dispatcher.
 */
package com.galbelia.owletcore.firebase.middleware

import app.state.AccountState as DeviceType
import app.network.DispatcherProvider
import app.network.exhaustive
import app.remote.ApiResult
import app.remote.DeviceApi
import app.state2.Action
import app.state2.NextDispatcher
import app.state2.Store
import app.state2.StoreMiddleware
import com.galbelia.owletcore.firebase.AccountManagementAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountManagementMiddleware<S>(
    private val serviceUseCaseFactory: () -> DeviceApi,
    private val dispatchers: DispatcherProvider = DispatcherProvider()
) : StoreMiddleware<S> {

    private val coroutineScope: CoroutineScope = CoroutineScope(
        dispatchers.ioDispatcher
    )

    override fun dispatch(store: Store<S>, action: Action, next: NextDispatcher) {
        if (action !is AccountManagementAction) {
            next.dispatch(action)
            return
        }
        when (action) {
            is AccountManagementAction.RemoveDeviceFromAccount -> {
                // exhaustive makes every DeviceType subtype a required branch, and the
                // DefaultState branch consumes the action without dispatching anything.
                when (action.deviceType) {
                    is DeviceType.PlanState -> {
                        removeDevice(action, next)
                    }

                    is DeviceType.ApiVersionState -> {
                        // Both clean-up actions are dispatched synchronously and in this order,
                        // before the removal request is launched.
                        next.dispatch(
                            AccountManagementAction.RemoveSockPushNotifications(
                                type = action.deviceType,
                                dsn = action.dsn
                            )
                        )
                        next.dispatch(
                            AccountManagementAction.UnregisterSockDevice(
                                type = action.deviceType,
                                dsn = action.dsn
                            )
                        )
                        removeDevice(action, next)
                    }

                    is DeviceType.DefaultState -> {}
                }.exhaustive
            }

            else -> {
                next.dispatch(action)
            }
        }
    }

    private fun removeDevice(
        action: AccountManagementAction.RemoveDeviceFromAccount,
        next: NextDispatcher
    ) {
        // launch returns at once, so dispatch finishes before the server answers and the result
        // action arrives later.
        coroutineScope.launch {
            val result = serviceUseCaseFactory.invoke().removeDevice(
                accountId = action.accountId,
                serviceId = action.serviceId,
                deviceId = action.deviceId
            ).execute()

            // Any ApiResult other than Success counts as failure. Both outcomes carry the
            // request's deviceType and dsn, so the receiver can tell which device was meant.
            val resultAction = when (result) {
                is ApiResult.Success -> AccountManagementAction.RemoveDeviceSuccess(
                    type = action.deviceType,
                    dsn = action.dsn
                )

                else -> AccountManagementAction.RemoveDeviceFailure(
                    type = action.deviceType,
                    dsn = action.dsn
                )
            }
            withContext(dispatchers.mainDispatcher) {
                next.dispatch(resultAction)
            }
        }
    }
}
