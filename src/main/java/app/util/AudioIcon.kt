/*
 * Pairs each audio mode with a label string, icon drawable and text colour resource. Unknown
 * reuses the Off resources, so an unresolved state renders as muted.
 */
package app.util

import com.galbelia.galbelia.R

@Suppress("unused")
enum class AudioIcon(val textId: Int, val drawableId: Int, val textColor: Int) {
    On(R.string.on_with_arrow, R.drawable.ic_dream_cam_audio_on, R.color.mint),
    Background(
        R.string.background_with_arrow,
        R.drawable.ic_dream_cam_audio_background,
        R.color.mint
    ),
    Off(R.string.mute_with_arrow, R.drawable.ic_dream_cam_audio_off, R.color.primary_text_light),
    Unknown(R.string.mute_with_arrow, R.drawable.ic_dream_cam_audio_off, R.color.primary_text_light)
}
