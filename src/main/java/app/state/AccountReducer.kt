/*
 * Turns account actions into changes to the accounts map, and reads the two NPS submission
 * timestamps that an account stores as text. The reducer changes the incoming state's map in place
 * and returns that same object. Sign-out is the one exception: it returns a fresh, empty state.
 */
package app.state

import app.state2.Action
import com.galbelia.owletcore.core.AccountAction
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.firebase.Reference
import java.time.Instant

/**
 * Returns null for a blank string or for text that Instant.parse rejects, so a malformed value
 * never throws.
 */
fun Reference.Account.parseCareNpsSubmittedAt(): Instant? {
    if (careNpsSubmittedAt.isBlank()) {
        return null
    }
    return try {
        Instant.parse(careNpsSubmittedAt)
    } catch (e: Exception) {
        null
    }
}

fun Reference.Account.parseDreamNpsSubmittedAt(): Instant? {
    if (dreamNpsSubmittedAt.isBlank()) {
        return null
    }
    return try {
        Instant.parse(dreamNpsSubmittedAt)
    } catch (e: Exception) {
        null
    }
}

fun accountsReducer(action: Action, state: AccountsState): AccountsState {
    if (action is AuthenticationAction.DidSignOut) {
        return AccountsState()
    }
    if (action is AccountAction.DidUpdateAccount) {
        val account = action.account
        // A null account removes the entry for that id; otherwise the entry is added or replaced.
        if (account != null) state.accounts[action.accountId] = account else state.accounts.remove(action.accountId)
    }
    return state
}

object AccountReducer {
    fun parseCareNpsSubmittedAt(account: Reference.Account): Instant? = account.parseCareNpsSubmittedAt()

    fun parseDreamNpsSubmittedAt(account: Reference.Account): Instant? = account.parseDreamNpsSubmittedAt()
}
