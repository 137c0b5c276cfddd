/*
 * Dispatches InboxAction values into a Store built on CoreReducer with a fresh CoreState and no
 * middleware, so every change seen here comes from the reducer. It reads the appInbox slice after
 * each dispatch. JUnit makes a new instance per test method, so each test starts with its own new
 * store.
 */
package com.leanplum.appinbox

import app.state2.CoreReducer
import app.state2.CoreState
import app.state2.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AppInboxStateTest {

    private val store = Store(CoreReducer.reducer, CoreState())

    /**
     * A getter, so each read sees the store's current state.
     */
    private val inbox get() = store.state.appInbox

    @Test
    fun `unread content lights the guide tab until it is read, and a refresh shows while it runs`() {
        val article = InboxMessage.Article("a1", Date(), "https://img.example/a.png", "Title", null, read = false)

        // InboxMiddleware sends NewContent before the parsed messages.
        store.dispatch(InboxAction.NewContent)
        store.dispatch(InboxAction.SetMessages(hashMapOf("a1" to article)))
        assertTrue(inbox.hasNewContent)
        assertEquals(article, inbox.messages["a1"])

        // ReadContent clears the flag; refreshing below is true only between its two actions.
        store.dispatch(InboxAction.ReadContent)
        assertFalse(inbox.hasNewContent)

        store.dispatch(InboxAction.RefreshContent)
        assertTrue(inbox.refreshing)
        store.dispatch(InboxAction.RefreshedContent)
        assertFalse(inbox.refreshing)
    }

    @Test
    fun `a survey row follows its submission from sending to the result`() {
        store.dispatch(InboxAction.SetMessages(hashMapOf(
            "s1" to InboxMessage.NpsSurvey("s1", Date()),
            "s2" to InboxMessage.NpsSurvey("s2", Date()),
        )))
        fun status(id: String) = (inbox.messages[id] as InboxMessage.NpsSurvey).status

        // Only s1 moves to Sending; s2 stays Idle.
        store.dispatch(InboxAction.SendNpsSurvey("s1", 9, "great"))
        assertEquals(NpsSurveyStatus.Sending, status("s1"))
        assertEquals(NpsSurveyStatus.Idle, status("s2"))

        // NpsSurveyFailed names no id, yet s1, the one sending, turns Failed.
        store.dispatch(InboxAction.NpsSurveyFailed)
        assertEquals(NpsSurveyStatus.Failed, status("s1"))
    }
}
