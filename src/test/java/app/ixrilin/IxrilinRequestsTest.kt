/*
 * Tests how camera requests and replies map to and from bytes; le() writes an Int as four
 * little-endian bytes, the form in which replies are fed in. ProgressResponse turns its decoded
 * value into a TaskState. DasaSettingsRequest must produce a fixed payload and complete once a
 * reply arrives. FixedAckRequest expects no reply and is complete from the start.
 */
package app.ixrilin

import camera.TaskState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class IxrilinRequestsTest {

    /**
     * Low byte first: le(40) gives 40, 0, 0, 0, and le(-1) gives four 0xFF bytes.
     */
    private fun le(value: Int) = byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte())

    @Test
    fun firmwareProgressReplyGivesTheUpdateStage() {
        assertEquals(TaskState.Ready, ProgressResponse(le(-2)).status)
        assertEquals(TaskState.Started, ProgressResponse(le(-1)).status)
        assertEquals(TaskState.Downloading(40), ProgressResponse(le(40)).status)
        assertEquals(TaskState.Cancelled, ProgressResponse(le(100)).status)
        // 101 is reported as UnknownError carrying the raw value, unlike 100, which maps to
        // Cancelled.
        assertEquals(TaskState.UnknownError(101), ProgressResponse(le(101)).status)
        // A short reply decodes its missing bytes as 0.
        assertEquals(TaskState.Downloading(0), ProgressResponse(ByteArray(2)).status)
    }

    @Test
    fun dasaRequestSendsTheModeInOrderAndCompletesOnItsReply() {
        val request = DasaSettingsRequest(DasaMode.TurnDasaOn, "tag")

        assertArrayEquals(byteArrayOf(1, 0, 1, 3, 50, 5, 30, 50, 0, 0, 0, 0, 0), request.getData())
        assertEquals(393447, request.getRequestType())
        assertTrue(request.getExpectsResponse())
        // isComplete returns a nullable Boolean, hence the !!; it stays false until a reply is
        // added.
        assertFalse(request.isComplete()!!)

        // A four-byte zero reply is enough to complete the request.
        request.addResponseFromData(le(0))
        assertTrue(request.isComplete()!!)
    }

    @Test
    fun ackRequestsAwaitNoReply() {
        val ack = FixedAckRequest("tag")
        assertFalse(ack.getExpectsResponse())
        assertTrue(ack.isComplete()!!)
        assertArrayEquals(ByteArray(4), ack.getData())
    }
}
