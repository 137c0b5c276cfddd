package app.audio

import java.util.Arrays
import java.util.Objects

/**
 * this class is used to define the structure of an audio packet
 * @param data the audio data
 * @param length the length of the audio data
 * @example AudioPacket(byteArrayOf(), 0)
 */
class AudioPacket(val data: ByteArray, val length: Int) {
    /**
     * Compares the bytes inside data, not the array reference, together with length; hashCode uses
     * the same two fields so it stays consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val packet = other as? AudioPacket
        return packet != null && length == packet.length && Arrays.equals(data, packet.data)
    }

    override fun hashCode(): Int {
        return Objects.hash(length) + Arrays.hashCode(data)
    }

    override fun toString(): String {
        return "AudioPacket(data=" + Arrays.toString(data) + ", length=" + length + ")"
    }
}
