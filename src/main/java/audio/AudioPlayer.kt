/*
 * Receives AAC audio frames from a camera session through AVAPIs, decodes them with an
 * asynchronous MediaCodec and plays the PCM output through an AudioTrack. initCodec builds the
 * decoder format with a hand-built csd-0 config and installs a SuspendMediaCodec from
 * setupCallback before configuring and starting the decoder, then creates the track. setupCallback
 * launches input coroutines that pull frames under a mutex and queue them into the codec, and
 * output coroutines that hand decoded buffers to playAudio. Every coroutine is a child of one Job,
 * so shutDownAudio cancels them all before it stops and releases the codec and track.
 */
package audio

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import app.logging.AudioFlowLogger
import app.logging3.LogRouter
import camera.CameraError
import camera.ErrorCode
import camera.SdkOperation
import camera.getToTUTKError
import com.tutk.IOTC.AVAPIs
import java.nio.ByteBuffer
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * authID is the session handle passed to avRecvAudioData, volume is applied to the track once it
 * initializes, and dispatcher runs every decode loop (the main thread by default).
 */
class AudioPlayer(
  private val authID: Int,
  private val volume: Float,
  dispatcher: CoroutineDispatcher = Dispatchers.Main,
) {
  /**
   * Notified with a CameraError when receiveAudioData returns a non-positive length other than the
   * two codes it retries on.
   */
  var audioListener: ErrorListener2? = null

  private var audioTrack: AudioTrack? = null
  private var decoderAudio: MediaCodec? = null
  private var decoderAudioFormat: MediaFormat? = null

  /**
   * When false, decoded buffers are still drained and released but not written, so the decoder
   * keeps running while muted.
   */
  private var playAudio = true
  /**
   * Serializes avRecvAudioData across the five input loops, which all pass the same companion
   * frameInfo and FRAME_NUMBER arrays.
   */
  private val mutex = Mutex()
  /**
   * cancelChildren in shutDownAudio cancels the loops but does not complete this job, so the scope
   * can still launch new ones.
   */
  private val job: CompletableJob = Job()
  private val audioCallbackScope: CoroutineScope =
    CoroutineScope(
      job +
        dispatcher +
        CoroutineName("P2PAudioCallback21"),
    )

  init {
    job.invokeOnCompletion {
      LogRouter.logDebug(
        "CameraSDK.job completion",
        hashMapOf("cause" to (it ?: "null")),
      )
    }
  }

  fun setPlayAudio(playAudio: Boolean) {
    this.playAudio = playAudio
  }

  /**
   * Returns null when sampleRate is not one of the listed AAC sampling frequencies; otherwise the
   * format is marked as ADTS and carries the csd-0 config built below.
   */
  private fun createAudioMediaFormat(
    audioProfile: Int,
    sampleRate: Int,
    channels: Int,
  ): MediaFormat? {
    val mediaFormat = MediaFormat()
    mediaFormat.setString(
      MediaFormat.KEY_MIME,
      MediaFormat.MIMETYPE_AUDIO_AAC,
    )
    mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate)
    mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channels)
    mediaFormat.setInteger(MediaFormat.KEY_IS_ADTS, 1)
    val SAMPLE_RATE_ARRAY =
      intArrayOf(
        96000,
        88200,
        64000,
        48000,
        44100,
        32000,
        24000,
        22050,
        16000,
        12000,
        11025,
        8000,
      )
    // The table's index becomes the 4-bit sampling frequency index in csd-0, for example 8000 maps
    // to 11.
    var sampleIndex = -1
    for (i in SAMPLE_RATE_ARRAY.indices) {
      if (SAMPLE_RATE_ARRAY[i] == sampleRate) {
        sampleIndex = i
      }
    }
    if (sampleIndex == -1) {
      return null
    }
    // Two-byte AAC config: object type, sampling frequency index, channel configuration
    val mCsd0 = ByteBuffer.allocate(2)
    // With AACObjectLC (2), index 11 and 1 channel, the first byte is (2 shl 3) or (11 shr 1) = 16
    // or 5 = 0x15, and the second is 0x80 (the low bit of 11) or (1 shl 3) = 0x88.
    mCsd0.put(((audioProfile shl 3) or (sampleIndex shr 1)).toByte())
    mCsd0.position(1)
    mCsd0.put((((sampleIndex shl 7) and 0x80) or (channels shl 3)).toByte())
    // Flip sets the limit to 2 and the position to 0 so the codec reads both bytes.
    mCsd0.flip()
    mediaFormat.setByteBuffer("csd-0", mCsd0)
    return mediaFormat
  }

  companion object {
    private val frameInfo = ByteArray(8 * 3 + 4)
    private val FRAME_NUMBER = IntArray(1)
  }

  /**
   * Blocks in receiveAudioData until it gets a frame or a non-retry error. Errors go only to the
   * listener, and a frame waits for a free input buffer before it is queued.
   */
  private suspend fun getDataFromCameraAndSendToCodec(
    audioBuffer: ByteArray,
    suspendMediaCodec: SuspendMediaCodec,
  ) {
    val audioDataLength = receiveAudioData(audioBuffer)

    if (audioDataLength <= 0) {
      audioListener?.error(
        CameraError(
          audioDataLength.getToTUTKError(),
          SdkOperation.RecvAudioData,
          false,
        ),
      )
    } else {
      val (codec, index) = suspendMediaCodec.suspendInputUntilBufferAvailable()
      sendAudioDataToCodec(codec, index, audioBuffer, audioDataLength)
    }
  }

  /**
   * Copies info.size bytes out of the decoder's output buffer into a heap buffer, writes it
   * without blocking, and always releases the output buffer without rendering. If the write
   * accepts fewer bytes, the rest is dropped.
   */
  internal fun playAudio(
    codec: MediaCodec,
    index: Int,
    info: MediaCodec.BufferInfo,
  ) {
    try {
      val outputBuffer = codec.getOutputBuffer(index)!!
      val realData = ByteArray(info.size)
      val shortBuffer = ByteBuffer.allocate(realData.size)
      // outputBuffer is ready to be processed or rendered.
      outputBuffer[realData, 0, info.size]
      shortBuffer.put(realData)
      // Rewinds after put so write reads from the first byte.
      shortBuffer.position(0)
      if (playAudio && audioTrack != null) {
        audioTrack!!.write(shortBuffer, info.size, AudioTrack.WRITE_NON_BLOCKING)
      }
      codec.releaseOutputBuffer(index, false)
    } catch (ex: Throwable) {
      ex.printStackTrace()
      AudioFlowLogger.logAudioTrackError(ex)

      LogRouter.logDebug(
        "CameraSDK",
        hashMapOf(
          "audio onOutputBufferAvailable ex:" to ex,
        ),
      )
      // Only recoverable codec errors trigger a reset. Others are logged and the loop simply
      // continues with the next buffer.
      if (ex is MediaCodec.CodecException) {
        if (ex.isRecoverable) {
          // Recoverable codec error: reset the codec.
          codec.reset()
        }
      }
    }
  }

  /**
   * Loops until avRecvAudioData returns something other than data-not-ready or no-error.
   * Non-positive results sleep 50 ms outside the lock, so the other readers can call in meanwhile.
   */
  private suspend fun receiveAudioData(audioBuffer: ByteArray): Int {
    val AV_ER_DATA_NOREADY = ErrorCode.AV_ER_DATA_NOREADY.errorCode
    val ER_NoERROR = ErrorCode.ER_NoERROR.errorCode
    while (true) {
      mutex.lock()
      val audioDataLength =
        try {
          // 1280 matches the size of each audioBuffer created in setupCallback.
          AVAPIs.avRecvAudioData(
            authID,
            audioBuffer,
            1280,
            frameInfo,
            // IN - The size of the frame information to be received
            frameInfo.size,
            FRAME_NUMBER,
          )
        } finally {
          // Unlocking in finally keeps a thrown exception from leaving the mutex held and stalling
          // the other four readers.
          mutex.unlock()
        }

      if (audioDataLength <= 0) {
        delay(50)
      }
      if (audioDataLength == AV_ER_DATA_NOREADY || audioDataLength == ER_NoERROR) {
        continue
      } else {
        return audioDataLength
      }
    }
  }

  private fun sendAudioDataToCodec(
    codec: MediaCodec,
    index: Int,
    audioBuffer: ByteArray,
    audioDataLength: Int,
  ) {
    try {
      val buffer = codec.getInputBuffer(index)!!
      buffer.put(audioBuffer, 0, audioDataLength)
      // Queues with presentation time 0 and no flags; a recoverable failure resets the codec just
      // as in playAudio.
      codec.queueInputBuffer(index, 0, audioDataLength, 0, 0)
    } catch (ex: Throwable) {
      AudioFlowLogger.logAudioCodecError(ex)

      LogRouter.logError(
        "CameraSDK",
        hashMapOf(
          "audio onInputBufferAvailable ex:" to ex,
        ),
      )
      ex.printStackTrace()

      if (ex is MediaCodec.CodecException) {
        if (ex.isRecoverable) {
          // Recoverable codec error: reset the codec.
          codec.reset()
        }
      }
    }
  }

  private fun setupCallback(): SuspendMediaCodec {
    LogRouter.logDebug(
      "CameraSDK.setUpMediaCodecAudioCallback",
      hashMapOf(),
    )
    val suspendMediaCodec = SuspendMediaCodec()

    // Each input loop owns its own 1280-byte array, so the loops never overwrite each other's
    // frames.
    repeat(5) {
      val audioBuffer = ByteArray(1280)
      audioCallbackScope
        .launch {
          while (isActive) {
            getDataFromCameraAndSendToCodec(audioBuffer, suspendMediaCodec)
          }
        }.let {
          it.invokeOnCompletion { throwable ->
            LogRouter.logDebug(
              "CameraSDK.setUpMediaCodecAudioCallback.completed input coroutine",
              hashMapOf("cause" to (throwable ?: "null")),
            )
          }
        }
    }

    // Five output loops wait on the same SuspendMediaCodec for decoded buffers and pass them to
    // playAudio.
    repeat(5) {
      val job =
        audioCallbackScope.launch {
          while (isActive) {
            val (codec, index, info) = suspendMediaCodec.suspendOutputUntilBufferAvailable()
            playAudio(codec, index, info)
          }
        }

      job.invokeOnCompletion { throwable ->
        LogRouter.logDebug(
          "CameraSDK.setUpMediaCodecAudioCallback.completed output coroutine",
          hashMapOf(
            "cause" to (throwable ?: "null"),
            "isActive" to job.isActive,
          ),
        )
      }
    }

    return suspendMediaCodec
  }

  fun createAudioTrack() {
    // The track is fixed at 8 kHz mono 16-bit PCM with a 5772-byte buffer, matching the 8000 Hz
    // single-channel format initCodec decodes.
    audioTrack =
      AudioTrack(
        AudioAttributes.Builder()
          .setUsage(AudioAttributes.USAGE_UNKNOWN)
          .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
          .build(),
        AudioFormat.Builder()
          .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
          .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
          .setSampleRate(8000)
          .build(),
        5772,
        AudioTrack.MODE_STREAM,
        AudioManager.AUDIO_SESSION_ID_GENERATE,
      )

    // If the track failed to initialize, volume and play are skipped but the track is still kept.
    if (audioTrack!!.state == AudioTrack.STATE_INITIALIZED) {
      audioTrack!!.setVolume(volume)
      audioTrack!!.play()
    }
  }

  /**
   * Both early returns skip createAudioTrack, so no track exists in those cases.
   */
  fun initCodec() {
    try {
      val audioFormat =
        createAudioMediaFormat(
          MediaCodecInfo.CodecProfileLevel.AACObjectLC,
          8000,
          1,
        )
      if (audioFormat == null) {
        LogRouter.logError(
          "AudioCoroutine",
          hashMapOf("error" to "null_decoder_audio_format"),
        )
        return
      }
      val mime: String? = audioFormat.getString(MediaFormat.KEY_MIME)
      if (mime == null || mime.isEmpty()) {
        LogRouter.logError(
          "AudioCoroutine",
          hashMapOf("error" to "missing_audio_format_mime"),
        )
        return
      }
      val mediaCodecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)
      // findDecoderForFormat may return null or empty, in which case the platform's default AAC
      // decoder is used.
      val supportedCodecName = mediaCodecList.findDecoderForFormat(audioFormat)
      val decoder: MediaCodec =
        if (supportedCodecName.isNullOrEmpty()) {
          MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
        } else {
          MediaCodec.createByCodecName(supportedCodecName)
        }

      // The callback has to be set before configure for the codec to run in asynchronous mode.
      decoder.setCallback(
        setupCallback(),
      )
      decoder.configure(audioFormat, null, null, 0)
      decoder.start()
      decoderAudioFormat = audioFormat
      decoderAudio = decoder
    } catch (err: Throwable) {
      LogRouter.logError(
        "AudioCoroutine",
        hashMapOf("error" to err),
      )
      // After any failure the field holds a fresh decoder that has no callback and is never
      // configured or started, so no audio is decoded.
      decoderAudio = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
    }

    createAudioTrack()
  }

  fun shutDownAudio() {
    // Loops are cancelled first so they stop requesting codec buffers before the codec is stopped
    // and released.
    job.cancelChildren()
    try {
      decoderAudio?.stop()
    } catch (_: Exception) {
    }
    decoderAudio?.release()
    // Clearing the fields makes a repeat call skip stop and release.
    decoderAudio = null
    decoderAudioFormat = null
    try {
      // stop can throw when the track never initialized, and it is ignored so release still runs.
      audioTrack?.stop()
    } catch (_: Exception) {
    }
    audioTrack?.release()
    audioTrack = null
  }
}
