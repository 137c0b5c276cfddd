/*
 * Declares the message fields and the read and remove operations that the inbox middleware uses on
 * each message.
 */
package com.leanplum.appinbox

import java.util.Date

/** Abstraction over a Leanplum inbox message. */
interface OwletInboxMessage {
    val messageId: String
    val title: String
    val subtitle: String
    val imageUrl: String?
    val data: HashMap<String, Any?>
    val deliveryTimestamp: Date
    val isRead: Boolean

    fun read()

    fun remove()
}
