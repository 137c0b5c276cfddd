/*
 * Wraps the Leanplum SDK inbox so a caller gets the full message list each time the inbox changes,
 * and checks user emails against a fixed keyword list. addInboxListener turns the caller's lambda
 * into an inbox change handler, registers it with Leanplum and keeps it in the listener field.
 * clearInboxListeners later uses that field to unregister the handler. The companion's exclusion
 * check does not depend on any instance.
 */
package com.leanplum.appinbox

import com.leanplum.Leanplum
import com.leanplum.LeanplumInboxMessage
import com.leanplum.callbacks.InboxChangedCallback

class OwletLeanplumInbox : InboxWrapper {

    private var listener: InboxChangedCallback? = null

    override fun addInboxListener(onChange: (List<LeanplumInboxMessage>) -> Unit) {
        listener = object : InboxChangedCallback() {
            override fun inboxChanged() {
                onChange(Leanplum.getInbox().allMessages())
            }
        }
        Leanplum.getInbox().addChangedHandler(listener)
    }

    override fun clearInboxListeners() {
        // If no listener was ever added, this returns without calling the inbox.
        Leanplum.getInbox().removeChangedHandler(listener ?: return)
    }

    companion object {
        // Matched case-insensitively as substrings of the user's email.
        private val exclusionList: List<String> = listOf(
            "t0141364",
            "t763893",
            "testlab396",
            "testlab871",
            "testlab255",
            "testlab444",
            "testlab3288",
            "testlab1319",
            "acme.automation",
            "qa+o0@mail.example",
            "qa+o1@mail.example")

        /**
         * Returns true as soon as any keyword appears anywhere in the email; null or blank emails
         * return false.
         */
        fun isUserExcluded(userEmail: String?): Boolean {
            userEmail?.let {
                if (it.isBlank()) return false
                exclusionList.forEach { keyword ->
                    if (it.contains(keyword, ignoreCase = true)) {
                        return true
                    }
                }
            }
            return false
        }
    }

}
