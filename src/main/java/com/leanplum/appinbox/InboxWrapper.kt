package com.leanplum.appinbox

import com.leanplum.LeanplumInboxMessage

/** The app inbox as InboxMiddleware uses it (implemented by OwletLeanplumInbox). */
interface InboxWrapper {
    fun addInboxListener(onChange: (List<LeanplumInboxMessage>) -> Unit)

    fun clearInboxListeners()
}
