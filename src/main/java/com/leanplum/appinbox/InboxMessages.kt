package com.leanplum.appinbox

import app.state2.Action

/**
 * The inbox slice of the core state: the parsed messages, keyed by id.
 */
data class InboxMessages(
    val messages: HashMap<String, InboxMessage> = HashMap(),
)

/**
 * SetMessages replaces the whole map; every other action leaves the slice as it is.
 */
fun appInboxReducer(action: Action, state: InboxMessages): InboxMessages =
    if (action is InboxAction.SetMessages) InboxMessages(action.messages) else state
