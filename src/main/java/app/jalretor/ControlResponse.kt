/*
 * Result of a control receive: a code, a message type and the payload bytes. Equality, hashing and
 * text use the array contents instead of the array reference.
 */
package app.jalretor

import java.util.Arrays
import java.util.Objects

class ControlResponse(val result: Int = 0, val type: Int = 0, val data: ByteArray = byteArrayOf()) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ControlResponse) return false
        return result == other.result && type == other.type && data.contentEquals(other.data)
    }

    override fun hashCode(): Int {
        // Arrays.hashCode matches contentEquals in equals, so two responses with equal bytes also
        // share a hash.
        return Objects.hash(result, type) + Arrays.hashCode(data)
    }

    override fun toString(): String {
        return "ControlReceiveReturnType(result=$result, type=$type, data=${Arrays.toString(data)})"
    }
}
