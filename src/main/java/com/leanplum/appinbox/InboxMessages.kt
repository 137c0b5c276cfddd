package com.leanplum.appinbox

import app.state2.Action

/**
 * The inbox slice of the core state: the parsed messages, keyed by id, whether any is unread
 * (NewContent/ReadContent) and whether a refresh is running (RefreshContent/RefreshedContent).
 */
data class InboxMessages(
    val messages: HashMap<String, InboxMessage> = HashMap(),
    val hasNewContent: Boolean = false,
    val refreshing: Boolean = false,
)

/**
 * SetMessages replaces the whole map and DeleteMessage drops one entry (NpsMiddleware relies on a
 * deleted local survey leaving the state); the flags follow their actions; every other action
 * leaves the slice as it is.
 */
fun appInboxReducer(action: Action, state: InboxMessages): InboxMessages = when (action) {
    is InboxAction.SetMessages -> state.copy(messages = action.messages)
    is InboxAction.DeleteMessage -> state.copy(messages = HashMap(state.messages - action.messageId))
    InboxAction.NewContent -> state.copy(hasNewContent = true)
    InboxAction.ReadContent -> state.copy(hasNewContent = false)
    InboxAction.RefreshContent -> state.copy(refreshing = true)
    InboxAction.RefreshedContent -> state.copy(refreshing = false)
    is InboxAction.SendNpsSurvey -> state.withSurveyStatus(NpsSurveyStatus.Sending) { it == action.id }
    InboxAction.NpsSurveySent -> state.withSurveyStatus(NpsSurveyStatus.Success) { true }
    InboxAction.NpsSurveyFailed -> state.withSurveyStatus(NpsSurveyStatus.Failed) { true }
    else -> state
}

/** The survey rows read their send status from the message (InboxAdapter2). */
private fun InboxMessages.withSurveyStatus(status: NpsSurveyStatus, matches: (String) -> Boolean): InboxMessages =
    copy(messages = HashMap(messages.mapValues { (id, message) ->
        if (message is InboxMessage.NpsSurvey && matches(id)) message.copy(status = status) else message
    }))
