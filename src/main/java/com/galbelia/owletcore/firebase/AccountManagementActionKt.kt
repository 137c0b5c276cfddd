/*
 * Sends an AccountManagementAction to its own reduce; any other action leaves the state unchanged.
 */
@file:JvmName("AccountManagementActionKt")

package com.galbelia.owletcore.firebase

import app.state2.Action

fun accountManagementReducer(action: Action, accountManagementState: AccountManagementState) =
  when (action) {
    is AccountManagementAction -> action.reduce(accountManagementState)
    else -> accountManagementState
  }
