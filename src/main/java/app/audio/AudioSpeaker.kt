/*
 * Talk-back to a camera: the microphone is recorded in 2048-byte PCM chunks, each chunk goes into
 * an AAC encoder, and each encoded frame gets a 7-byte ADTS header before it is sent to the camera
 * on avIndex with a 16-byte frame info. startSpeakerJob must run before captureAudio, because
 * captureAudio does nothing until both recorder and encoder are set. stopSpeaker cancels the
 * capture loop, then stops and releases both and clears the fields. A failed start calls
 * stopSpeaker, which leaves both fields null.
 */
package app.audio

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaRecorder
import app.logging3.LogRouter
import com.tutk.IOTC.AVAPIs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Talk-back: records the phone's microphone (8 kHz mono), encodes it to AAC with ADTS headers and
 * sends each frame to the camera on the speaker's AV index, tagged with [codecId].
 */
class AudioSpeaker(
    private val codecId: Int,
    private val avIndex: Int,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * stopSpeaker cancels only the children of this SupervisorJob, so the scope stays usable and a
     * later start and capture can launch again.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + dispatcher + CoroutineName("P2PSpeakerCoroutine"))
    private var recorder: AudioRecord? = null
    private var encoder: MediaCodec? = null

    @SuppressLint("MissingPermission")
    fun startSpeakerJob() {
        try {
            // The buffer is at least one PCM_CHUNK. A negative error result from getMinBufferSize
            // also falls back to PCM_CHUNK.
            val size = maxOf(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), PCM_CHUNK)
            // Recording starts before the encoder exists. If the encoder setup then throws, the
            // catch's stopSpeaker stops and releases this recorder.
            recorder = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size).also { it.startRecording() }
            val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1)
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
            format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE)
            // Input buffers that hold a whole PCM chunk.
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, PCM_CHUNK)
            encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC).apply {
                configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                start()
            }
        } catch (e: Exception) {
            // no microphone permission or no encoder: the speaker stays silent
            LogRouter.logError("CameraSDK.AudioSpeaker", hashMapOf("error" to e))
            stopSpeaker()
        }
    }

    fun captureAudio() {
        // Before startSpeakerJob, or after it failed or was stopped, the fields are null and no
        // loop is launched.
        val recorder = recorder ?: return
        val encoder = encoder ?: return
        scope.launch {
            val pcm = ByteArray(PCM_CHUNK)
            val info = MediaCodec.BufferInfo()
            try {
                while (isActive) {
                    // Blocking read of up to one chunk. A result of zero or a negative error code
                    // skips the pass and the loop reads again.
                    val read = recorder.read(pcm, 0, pcm.size)
                    if (read <= 0) continue
                    // This waits up to TIMEOUT_US (10 ms) for a free input buffer. If none comes,
                    // this chunk is not queued, but the output is still drained below.
                    val index = encoder.dequeueInputBuffer(TIMEOUT_US)
                    if (index >= 0) {
                        encoder.getInputBuffer(index)?.put(pcm, 0, read)
                        encoder.queueInputBuffer(index, 0, read, 0, 0)
                    }
                    // A timeout of 0 drains every output buffer that is ready, without waiting.
                    // Any negative result ends the drain until the next chunk.
                    var out = encoder.dequeueOutputBuffer(info, 0)
                    while (out >= 0) {
                        // Codec-config buffers and empty buffers are only released, not sent.
                        if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0 && info.size > 0) {
                            // For example, a 200-byte AAC frame becomes a 207-byte array: header
                            // at 0–6, AAC data from index 7.
                            val frame = ByteArray(ADTS_SIZE + info.size)
                            adtsHeader(frame, frame.size)
                            encoder.getOutputBuffer(out)?.get(frame, ADTS_SIZE, info.size)
                            AVAPIs.avSendAudioData(avIndex, frame, frame.size, frameInfo(), FRAME_INFO_SIZE)
                        }
                        // Every dequeued output buffer is released, whether sent or not, so the
                        // encoder can hand it out again.
                        encoder.releaseOutputBuffer(out, false)
                        out = encoder.dequeueOutputBuffer(info, 0)
                    }
                }
            } catch (e: IllegalStateException) {
                // stopped while a chunk was in hand
            }
        }
    }

    fun stopSpeaker() {
        // Cancelling first ends the loop at its next isActive check. A read or encoder call
        // already running may meet the stopped objects, which the loop's IllegalStateException
        // catch absorbs.
        job.cancelChildren()
        try {
            // stop can throw if the recorder never started recording. That is ignored so release
            // still runs.
            recorder?.stop()
        } catch (_: Exception) {
        }
        recorder?.release()
        recorder = null
        try {
            encoder?.stop()
        } catch (_: Exception) {
        }
        encoder?.release()
        encoder = null
    }

    /** codec id, flags (8 kHz, 16 bit, mono), camera index, online count, reserved, timestamp. */
    private fun frameInfo(): ByteArray = ByteBuffer.allocate(FRAME_INFO_SIZE).order(ByteOrder.LITTLE_ENDIAN)
        .putShort(codecId.toShort()).put(AUDIO_FLAGS).put(0).put(0).put(ByteArray(3)).putInt(0)
        .putInt(System.currentTimeMillis().toInt()).array()

    /** AAC LC, 8 kHz (index 11), one channel. */
    private fun adtsHeader(frame: ByteArray, length: Int) {
        // Bytes 0–2 and 6 are the same for every frame; only bytes 3–5 depend on length.
        frame[0] = 0xFF.toByte()
        frame[1] = 0xF1.toByte()
        frame[2] = ((1 shl 6) or (11 shl 2)).toByte()
        // Length counts the header too and is split over bytes 3–5: bits from 11 up into the low
        // bits of byte 3, bits 3–10 into byte 4, bits 0–2 into the top of byte 5. For length 207:
        // byte 3 = 0x40, byte 4 = 25, byte 5 = (7 shl 5) or 0x1F = 0xFF.
        frame[3] = ((1 shl 6) or (length shr 11)).toByte()
        frame[4] = ((length shr 3) and 0xFF).toByte()
        frame[5] = (((length and 7) shl 5) or 0x1F).toByte()
        frame[6] = 0xFC.toByte()
    }

    companion object {
        /**
         * At 8000 samples/s, 16-bit mono, one 2048-byte chunk is 1024 samples, or 128 ms of sound.
         */
        private const val SAMPLE_RATE = 8000
        private const val BIT_RATE = 16000
        private const val PCM_CHUNK = 2048
        private const val TIMEOUT_US = 10_000L
        /**
         * ADTS_SIZE matches bytes 0–6 written by adtsHeader. FRAME_INFO_SIZE matches the
         * 2+1+1+1+3+4+4 bytes that frameInfo puts.
         */
        private const val ADTS_SIZE = 7
        private const val FRAME_INFO_SIZE = 16
        private const val AUDIO_FLAGS: Byte = 2
    }
}
