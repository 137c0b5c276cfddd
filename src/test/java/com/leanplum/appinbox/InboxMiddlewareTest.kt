/*
 * Calls InboxMiddleware.parseMessages directly with Message objects built here. It checks which
 * become InboxMessage entries, which get remove() called, and what is passed to next. The inbox
 * wrapper registers no listener, so only parseMessages runs. Message puts its type argument into
 * data under the type key, next to any extra entries.
 */
package com.leanplum.appinbox

import app.state2.Action
import app.state2.CoreState
import app.state2.NextDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

class InboxMiddlewareTest {

    private class Message(
        override val messageId: String,
        type: String,
        override val imageUrl: String? = "https://img.example/a.png",
        override val title: String = "Title",
        override val deliveryTimestamp: Date = Date(),
        extra: Map<String, Any?> = emptyMap(),
    ) : OwletInboxMessage {
        override val subtitle = ""
        /**
         * Map plus lets the right side win, so type overrides any type key in extra.
         */
        override val data: HashMap<String, Any?> = HashMap(extra + ("type" to type))
        override val isRead = false
        /**
         * Set only by remove(), so the second test can see which messages were discarded.
         */
        var removed = false
        override fun read() = Unit
        override fun remove() { removed = true }
    }

    private val dispatched = mutableListOf<Action>()
    private val next = NextDispatcher { dispatched.add(it) }
    private val middleware = InboxMiddleware<CoreState>({ it }, object : InboxWrapper {
        override fun addInboxListener(onChange: (List<com.leanplum.LeanplumInboxMessage>) -> Unit) = Unit
        override fun clearInboxListeners() = Unit
    })

    @Test
    fun `guide feed messages become inbox entries and unread ones flag new content`() {
        val parsed = middleware.parseMessages(next, arrayListOf(
            Message("a1", "article"),
            Message("e1", "education", extra = mapOf("deviceType" to "smartSock3")),
        ))

        val article = parsed.single { it.id == "a1" } as InboxMessage.Article
        assertEquals("https://img.example/a.png", article.imageUrl)
        // The deviceType string smartSock3 becomes the enum value of the same name.
        assertEquals(InboxDeviceType.smartSock3, (parsed.single { it.id == "e1" } as InboxMessage.Education).deviceType)
        // One NewContent for the whole batch of two unread messages.
        assertEquals(listOf<Action>(InboxAction.NewContent), dispatched)
    }

    @Test
    fun `expired, incomplete and repeated survey messages are dropped and removed`() {
        // Eight days before now.
        val old = Date(System.currentTimeMillis() - 8L * 24 * 3600 * 1000)
        val expired = Message("x1", "featured", deliveryTimestamp = old)
        val noImage = Message("x2", "article", imageUrl = null)
        val unknownDevice = Message("x3", "deviceBasics", extra = mapOf("deviceType" to "toaster"))
        val firstSurvey = Message("s1", "npsSurvey", deliveryTimestamp = old)
        val laterSurvey = Message("s2", "npsSurvey")

        val parsed = middleware.parseMessages(next, arrayListOf(expired, noImage, unknownDevice, laterSurvey, firstSurvey))

        // Only s1 survives, though its timestamp is as old as the featured message dropped as
        // expired; the two surveys were passed newer first.
        assertEquals(listOf("s1"), parsed.map { it.id })
        assertTrue(listOf(expired, noImage, unknownDevice, laterSurvey).all { it.removed })
        assertEquals(false, firstSurvey.removed)
    }
}
