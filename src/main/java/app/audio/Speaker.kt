/*
 * Contract for turning outgoing speaker audio on and off.
 */
package app.audio

interface Speaker {
    fun startSpeaker()
    fun stopSpeaker()
}
