/*
 * Turns video-clip actions into repository work and feeds the results back to the store as further
 * actions. dispatch first passes each action down the chain, then picks a handler by action type.
 * Play, download and cancel look up the clip in the video-clip state read before that pass, while
 * list loading and deletion read core state afterwards. List and delete calls also need a user id
 * and an auth token from authTokenRequest. All but the cancel path run their repository calls
 * inside videoClipScope.
 */
package app.videoclips

import app.clip.ClipFileState
import app.clip.ClipFileStream
import app.clip.ClipRepository
import app.clip.ClipStatus
import app.clip.ClipUrlState
import app.clip.ThumbnailParameters
import app.clip.VideoClip
import app.state2.Action
import app.state2.CoreState
import app.state2.NextDispatcher
import app.state2.StateMapper
import app.state2.Store
import app.state2.StoreMiddleware
import com.galbelia.videoclips.redux.VideoClipAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * videoClipApiProvider is invoked at each operation rather than held as a field. The default scope
 * uses the IO dispatcher with a SupervisorJob, so one failing coroutine does not cancel the others
 * launched here.
 */
class VideoClipMiddleware<S>(
    private val coreMapper: StateMapper<S, CoreState>,
    private val videoClipMapper: StateMapper<S, VideoClipState>,
    private val authTokenRequest: (callback: (String?) -> Unit) -> Unit,
    private val videoClipApiProvider: () -> ClipRepository,
    private val videoClipScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
) : StoreMiddleware<S> {
    override fun dispatch(store: Store<S>, action: Action, next: NextDispatcher) {
        // Read before next.dispatch, so clip lookups see the state as it was before this action
        // was reduced.
        val videoClipState = videoClipMapper.map(store.state)
        next.dispatch(action)

        when (action) {
            is VideoClipAction.GetVideoClipList -> {
                loadClipList(coreMapper.map(store.state), store)
            }
            is VideoClipAction.PlayVideoClip -> {
                playClip(videoClipState, action.eventName.eventName, store)
            }
            is VideoClipAction.DeleteVideoClips -> {
                deleteClips(coreMapper.map(store.state), action.clipsToDelete, store)
            }
            is VideoClipAction.DownloadVideoClip -> {
                downloadClip(videoClipState, action.eventName.eventName, store)
            }
            is VideoClipAction.CancelVideoClipDownload -> {
                cancelDownload(videoClipState, action.eventName.eventName, store)
            }
        }
    }

    private fun cancelDownload(videoClipState: VideoClipState, eventName: String, store: Store<S>) {
        // Only a clip still in DOWNLOADING status is cancelled; an unknown event name or any other
        // status does nothing.
        videoClipState.videoClipByName(eventName)?.takeIf { it.clipStatus == ClipStatus.DOWNLOADING }
            ?.let {
                // Runs on the dispatching thread, and finishes before the canceled action is
                // dispatched.
                videoClipApiProvider().refreshClips()
                store.dispatch(VideoClipAction.VideoClipDownloadCanceled(it))
            }
    }

    private fun downloadClip(videoClipState: VideoClipState, eventName: String, store: Store<S>) {
        videoClipState.videoClipByName(eventName)?.let { clip ->
            videoClipScope.launch {
                val clipFileState: ClipFileState = videoClipApiProvider().loadPlaybackUrl(clip)
                // Every other ClipFileState outcome falls through to the failure action below.
                if (clipFileState is ClipFileState.FileStreamRetrieved) {
                    store.dispatch(
                        VideoClipAction.VideoClipFileStreamReceived(
                            clip,
                            ClipFileStream(
                                clipFileState.clipResult.payload,
                                clipFileState.clipResult.contentType
                            )
                        )
                    )
                } else {
                    store.dispatch(VideoClipAction.VideoClipFileStreamFailed(clip))
                }
            }
        }
    }

    private fun deleteClips(
        coreState: CoreState,
        clips: List<VideoClip>,
        actionDispatch: Store<S>
    ) {
        // Without a user id, or when the token callback yields null, the deletion is dropped and
        // neither result action is dispatched.
        coreState.userId?.let { userId ->
            authTokenRequest { authToken ->
                authToken?.let {
                    // Launched from inside the token callback, so the repository call starts only
                    // after a token has arrived.
                    videoClipScope.launch {
                        videoClipApiProvider().deleteClips(
                            clips,
                            userId,
                            coreState.configuration.environment,
                            authToken,
                            { actionDispatch.dispatch(VideoClipAction.VideoClipsDeletedSuccessful(it)) },
                            { actionDispatch.dispatch(VideoClipAction.VideoClipsDeletedFailure(it)) })
                    }
                }
            }
        }
    }

    private fun playClip(
        videoClipState: VideoClipState,
        eventName: String,
        actionDispatch: Store<S>
    ) {
        videoClipState.videoClipByName(eventName)?.let { clip ->
            videoClipScope.launch {
                // UrlRetrieved maps to a loaded action and UrlPending to an error action; any
                // other state dispatches nothing.
                when (val ul = videoClipApiProvider().loadThumbnail(clip)) {
                    is ClipUrlState.UrlRetrieved -> actionDispatch.dispatch(
                        VideoClipAction.VideoClipUrlLoaded(clip, ul)
                    )
                    is ClipUrlState.UrlPending -> actionDispatch.dispatch(
                        VideoClipAction.VideoClipUrlError(clip, ul)
                    )
                    else -> {}
                }
            }
        }
    }

    private fun loadClipList(coreState: CoreState, actionDispatch: Store<S>) {
        // As with deletion, both a user id and a non-null token are required, otherwise nothing is
        // fetched or dispatched.
        coreState.userId?.let { userId ->
            authTokenRequest { authToken ->
                authToken?.let {
                    videoClipScope.launch {
                        val config = coreState.configuration.environment
                        // The fetched clips are dispatched together with the token and the
                        // environment's endpoint, wrapped as ThumbnailParameters, so the state
                        // keeps what this fetch used.
                        videoClipApiProvider().fetchClips(
                            userId,
                            config,
                            authToken
                        ) { clips ->
                            actionDispatch.dispatch(
                                VideoClipAction.AddVideoClips(
                                    clips,
                                    ThumbnailParameters(authToken, config.endpoint)
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
