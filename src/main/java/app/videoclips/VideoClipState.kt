/*
 * Holds the video-clip slice of state and the reducer that updates it. By default the clip list is
 * empty and the settings objects take their own defaults.
 */
package app.videoclips

import app.clip.ClipFlag
import app.clip.ClipsListSettings
import app.clip.ThumbnailParameters
import app.clip.VideoClip
import app.state2.StateReducer
import com.galbelia.videoclips.redux.VideoClipAction

data class VideoClipState(
    val videoClips: List<VideoClip> = listOf(),
    val lastKnownStartTime: String? = null,
    val playerSettings: ClipFlag = ClipFlag(),
    val clipsListSettings: ClipsListSettings = ClipsListSettings(),
    val thumbnailParameters: ThumbnailParameters = ThumbnailParameters(),
) {
    companion object {
        /**
         * Each VideoClipAction computes its own next state from the current one; any other action
         * returns the state unchanged.
         */
        val reducer: StateReducer<VideoClipState> = StateReducer { action, currentState ->
            when (action) {
                is VideoClipAction -> action.reduce(currentState)
                else -> currentState
            }
        }
    }
}
