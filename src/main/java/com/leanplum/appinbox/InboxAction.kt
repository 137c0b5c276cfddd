/*
 * Lists every action the inbox slice reacts to: parameterless objects for plain signals, and data
 * classes where a message id, a message map or a survey answer goes with the action.
 */
package com.leanplum.appinbox

import app.state2.Action

/**
 * Actions of the in-app inbox, handled by InboxMiddleware, NpsMiddleware and appInboxReducer.
 */
sealed class InboxAction : Action() {
    object Initialize : InboxAction()
    object Stop : InboxAction()
    object RefreshContent : InboxAction()
    object RefreshedContent : InboxAction()
    object NewContent : InboxAction()
    object ReadContent : InboxAction()
    /**
     * appInboxReducer marks every NPS survey in the map with this result, not only the one that
     * was sent.
     */
    object NpsSurveySent : InboxAction()
    object NpsSurveyFailed : InboxAction()
    data class RunMessage(val messageId: String) : InboxAction()
    data class DeleteMessage(val messageId: String) : InboxAction()
    data class SetMessages(val messages: HashMap<String, InboxMessage>) : InboxAction()
    data class SendNpsSurvey(val id: String, val rating: Int, val feedback: String) : InboxAction()
}
