package app.inbox

import app.state3.AppState2
import com.leanplum.appinbox.InboxMessages

/**
 * Narrows the app state to its inbox messages, so subscribers receive only that slice.
 */
internal object MessagesSelector : (AppState2) -> InboxMessages {
    override fun invoke(state: AppState2): InboxMessages {
        return state.core.appInbox
    }
}
