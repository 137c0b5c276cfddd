/*
 * Models device removal from an account as actions that each compute the next
 * AccountManagementState. Each reduce ignores the state it receives and builds a new one, so only
 * the DeviceState from the latest action is kept.
 */
package com.galbelia.owletcore.firebase

import app.state.AccountState
import app.state2.Action

sealed class AccountManagementAction : Action() {
  /**
   * Returns the full replacement state, so no fields of the passed-in state carry over.
   */
  abstract fun reduce(accountManagementState: AccountManagementState): AccountManagementState

  data class RemoveDeviceFromAccount(
    val accountId: String,
    val serviceId: String,
    val deviceType: AccountState,
    val deviceId: String,
    val dsn: String
  ) : AccountManagementAction() {
    /**
     * Starting a removal clears any earlier success or failure result.
     */
    override fun reduce(accountManagementState: AccountManagementState) = AccountManagementState()
  }

  data class RemoveDeviceSuccess(val type: AccountState, val dsn: String) : AccountManagementAction() {
    override fun reduce(accountManagementState: AccountManagementState) =
      AccountManagementState(DeviceState.RemoveDeviceSuccess(type, dsn))
  }

  data class RemoveDeviceFailure(val type: AccountState, private val dsn: String) : AccountManagementAction() {
    override fun reduce(accountManagementState: AccountManagementState) =
      AccountManagementState(DeviceState.RemoveDeviceFailure(type, dsn))
  }

  data class RemoveSockPushNotifications(val type: AccountState.ApiVersionState, val dsn: String) : AccountManagementAction() {
    override fun reduce(accountManagementState: AccountManagementState) =
      AccountManagementState(DeviceState.RemovingSockPushNotifications(type, dsn))
  }

  data class UnregisterSockDevice(val type: AccountState.ApiVersionState, val dsn: String) : AccountManagementAction() {
    override fun reduce(accountManagementState: AccountManagementState) =
      AccountManagementState(DeviceState.UnregisteringSockDevice(type, dsn))
  }

  data class SockDeviceIsUnregistered(val type: AccountState.ApiVersionState, val dsn: String) : AccountManagementAction() {
    /**
     * Once the sock device is unregistered, the state goes back to its default and the in-progress
     * DeviceState is dropped.
     */
    override fun reduce(accountManagementState: AccountManagementState) = AccountManagementState()
  }
}
