/*
 * Defines each change to the video clip list as an action object whose reduce takes the current
 * VideoClipState and returns a new one. Most reducers copy the clip list into a mutable list or
 * set, remove the affected entries, and add rebuilt VideoClip copies with a changed status, URL,
 * settings or file stream. The result is then wrapped in a fresh VideoClipState. Some actions
 * match clips by eventName and others by whole-object equality. Any VideoClipState field a reducer
 * does not pass falls back to that constructor's default, so each action decides which parts of
 * the old state survive.
 */
package com.galbelia.videoclips.redux

import app.clip.ClipFileStream
import app.clip.ClipFlag
import app.clip.ClipInfo
import app.clip.ClipSettings
import app.clip.ClipStatus
import app.clip.ClipUrlState
import app.clip.ClipsListSettings
import app.clip.EventName
import app.clip.EventType
import app.clip.ProfileId
import app.clip.ThumbnailParameters
import app.clip.VideoClip
import app.state2.Action
import app.videoclips.VideoClipState
import app.videoclips.videoClipByName
import app.videoclips.videoClipsByChild
import java.util.Date

sealed class VideoClipAction : Action() {

    /**
     * Subclasses compute the next state from the given state plus the values held in their
     * constructors; AddVideoClips also reads the current clock.
     */
    abstract fun reduce(state: VideoClipState): VideoClipState

    /**
     * Reduce returns the given state as is, so this action changes nothing through the reducer.
     */
    object GetVideoClipList : VideoClipAction() {
        override fun reduce(state: VideoClipState) = state
    }

    class AddVideoClips(private val newClips: List<VideoClip>, private val thumbnailParameters: ThumbnailParameters) :
        VideoClipAction() {
        override fun reduce(state: VideoClipState): VideoClipState {
            // Only names already in the state are checked, so two entries with the same eventName
            // inside newClips are both added.
            val names = state.videoClips.map { it.eventName }
            val notDuplicates = newClips.filterNot { newClip -> newClip.eventName in names }

            // The expiry check below runs over the combined list, so expired clips from the old
            // state are dropped as well as expired new ones.
            return state.videoClips.toMutableList().run {
                addAll(notDuplicates)

                // Drop clips whose AWS URL has already expired
                val expired = filter {
                    // Clips that are not AWS clips are always kept, and so are AWS clips without
                    // an expiration.
                    val awsClipInfo = it.clipInfo as? ClipInfo.AWSClipInfo ?: return@filter false
                    val expiration = awsClipInfo.expiration ?: return@filter false
                    // A new Date is taken for each clip, and the test is strictly greater, so a
                    // clip whose expiration equals now to the millisecond is kept.
                    val now = Date()

                    return@filter now > expiration
                }

                // removeAll matches by equality, so any other entry equal to an expired clip is
                // removed with it.
                removeAll(expired)

                // thumbnailParameters comes from this action, while clipsListSettings is not
                // passed and takes the constructor default.
                VideoClipState(
                    videoClips = toList(),
                    lastKnownStartTime = state.lastKnownStartTime,
                    playerSettings = state.playerSettings,
                    thumbnailParameters = thumbnailParameters,
                )
            }
        }
    }

    class PlayVideoClip(val eventName: EventName) : VideoClipAction() {
        override fun reduce(state: VideoClipState) = state
    }

    class DeleteVideoClips(val clipsToDelete: List<VideoClip>) : VideoClipAction() {
        /**
         * Marks the chosen clips DELETING rather than removing them; removal is done by
         * VideoClipsDeletedSuccessful, and VideoClipsDeletedFailure puts them back to DEFAULT.
         * Selection mode is switched off while the filter type is kept.
         */
        override fun reduce(state: VideoClipState) = state.run {
            VideoClipState(
                videoClips = replaceClips(state, clipsToDelete, ClipStatus.DELETING),
                lastKnownStartTime = lastKnownStartTime,
                playerSettings = playerSettings,
                clipsListSettings = ClipsListSettings(clipsListSettings.filterType, isSelecting = false)
            )
        }
    }

    class VideoClipsDeletedSuccessful(private val clipsToDelete: List<VideoClip>) :  VideoClipAction() {
        override fun reduce(state: VideoClipState) = state.run {
            VideoClipState(
                videoClips = state.videoClips.toMutableList().apply {
                    // Removal is by eventName rather than equality, so entries whose status has
                    // since become DELETING are still found; names absent from the state are
                    // ignored.
                    clipsToDelete.forEach { removeIf { videoClip -> videoClip.eventName == it.eventName } }
                }.toList(),
                lastKnownStartTime = lastKnownStartTime,
                playerSettings = playerSettings
            )
        }
    }

    class VideoClipsDeletedFailure(private val clipsToDelete: List<VideoClip>) :  VideoClipAction() {
        override fun reduce(state: VideoClipState) = state.run {
            VideoClipState(
                videoClips = replaceClips(state, clipsToDelete, ClipStatus.DEFAULT),
                lastKnownStartTime = lastKnownStartTime,
                playerSettings = playerSettings
            )
        }
    }

    class DownloadVideoClip(val eventName: EventName) : VideoClipAction() {
        override fun reduce(state: VideoClipState): VideoClipState {
            // An unknown name returns the incoming state object unchanged.
            val videoClip = state.videoClipByName(eventName.eventName) ?: return state

            return state.run {
                // Only the clip list and lastKnownStartTime are carried over; playerSettings,
                // clipsListSettings and thumbnailParameters take constructor defaults.
                VideoClipState(
                    videoClips = replaceClips(state, listOf(videoClip), ClipStatus.DOWNLOADING),
                    lastKnownStartTime = state.lastKnownStartTime
                )
            }
        }
    }

    class VideoClipUrlLoaded(
        private val videoClip: VideoClip,
        private val response: ClipUrlState
    ) : VideoClipAction() {
        override fun reduce(
            state: VideoClipState
        ) = state.run {
            VideoClipState(
                videoClips = state.videoClips.toMutableSet().run {
                    // remove uses equality with the clip captured by this action, so the stored
                    // entry is replaced only if it still equals that clip; otherwise the rebuilt
                    // copy is added beside it.
                    remove(videoClip)
                    add(
                        VideoClip(
                            profileId = videoClip.profileId,
                            eventName = videoClip.eventName,
                            eventType = videoClip.eventType,
                            clipUrl = response,
                            eventStartTime = videoClip.eventStartTime,
                            clipInfo = videoClip.clipInfo,
                            clipSettings = ClipSettings(),
                            clipStatus = ClipStatus.DEFAULT
                        )
                    )

                    // The set from toMutableSet keeps insertion order, so untouched clips stay in
                    // place and the rebuilt one comes last.
                    toList()
                },
                lastKnownStartTime = lastKnownStartTime,
                playerSettings = playerSettings
            )
        }
    }

    class VideoClipUrlError(
        private val videoClip: VideoClip,
        private val response: ClipUrlState
    ) : VideoClipAction() {
        override fun reduce(
            state: VideoClipState
        ) = state.run {
            // Same rebuild as VideoClipUrlLoaded: the given ClipUrlState becomes clipUrl, settings
            // and status are reset, and removal depends on equality with the captured clip.
            VideoClipState(
                videoClips = state.videoClips.toMutableSet().run {
                    remove(videoClip)
                    add(
                        VideoClip(
                            profileId = videoClip.profileId,
                            eventName = videoClip.eventName,
                            eventType = videoClip.eventType,
                            clipUrl = response,
                            eventStartTime = videoClip.eventStartTime,
                            clipInfo = videoClip.clipInfo,
                            clipSettings = ClipSettings(),
                            clipStatus = ClipStatus.DEFAULT
                        )
                    )

                    toList()
                },
                lastKnownStartTime = lastKnownStartTime,
                playerSettings = playerSettings
            )
        }
    }

    class SwitchOrientation(private val eventName: EventName) : VideoClipAction() {
        override fun reduce(state: VideoClipState) = state.run {
            // clipsListSettings is not passed here, so it takes the constructor default.
            VideoClipState(
                videoClips = videoClips.toMutableSet().apply {
                    // The stored clip is looked up by name, so the caller's copy need not match it
                    // exactly; an unknown name leaves the copied set unchanged.
                    state.videoClipByName(eventName.eventName)?.let {
                        remove(it)
                        // Example: isPortraitMode false becomes true while isChecked, the URL and
                        // the file stream carry over and the status resets to DEFAULT.
                        add(
                            VideoClip(
                                profileId = it.profileId,
                                eventName = it.eventName,
                                eventType = it.eventType,
                                eventStartTime = it.eventStartTime,
                                clipInfo = it.clipInfo,
                                clipUrl = it.clipUrl,
                                clipSettings = ClipSettings(
                                    isPortraitMode = !it.clipSettings.isPortraitMode,
                                    isChecked = it.clipSettings.isChecked
                                ),
                                clipFileStream = it.clipFileStream,
                                clipStatus = ClipStatus.DEFAULT
                            )
                        )
                    }
                }.toList(),
                lastKnownStartTime = lastKnownStartTime,
                playerSettings = playerSettings
            )
        }
    }

    class ToggleClipCheck(private val eventName: EventName) : VideoClipAction() {
        override fun reduce(state: VideoClipState) = state.run {
            VideoClipState(
                videoClips = videoClips.toMutableSet().apply {
                    // Same lookup and rebuild as SwitchOrientation but with isChecked flipped;
                    // this reducer passes clipsListSettings through, so selection mode survives a
                    // check.
                    state.videoClipByName(eventName.eventName)?.let { clip ->
                        remove(clip)
                        add(VideoClip(
                            profileId = clip.profileId,
                            eventName = clip.eventName,
                            eventType = clip.eventType,
                            eventStartTime = clip.eventStartTime,
                            clipInfo = clip.clipInfo,
                            clipUrl = clip.clipUrl,
                            clipSettings = ClipSettings(
                                isPortraitMode = clip.clipSettings.isPortraitMode,
                                isChecked = !clip.clipSettings.isChecked
                            ),
                            clipFileStream = clip.clipFileStream,
                            clipStatus = ClipStatus.DEFAULT
                        ))
                    }
            }.toList(),
                lastKnownStartTime = lastKnownStartTime,
                playerSettings = playerSettings,
                clipsListSettings = clipsListSettings
            )
        }
    }

    object ToggleSound : VideoClipAction() {
        override fun reduce(state: VideoClipState) = state.run {
            // A new ClipFlag is built rather than flipping the old one, so the previous state's
            // flag object keeps its value; clipsListSettings and thumbnailParameters are not
            // passed.
            VideoClipState(
                videoClips = videoClips,
                lastKnownStartTime = lastKnownStartTime,
                playerSettings = ClipFlag().apply { enabled = !playerSettings.enabled }
            )
        }
    }

    object ToggleSelecting : VideoClipAction() {
        override fun reduce(
            state: VideoClipState
        ) = state.run {
            // A fresh ClipsListSettings copies filterType and inverts isSelecting; the clip list,
            // including each clip's isChecked, is left alone.
            VideoClipState(
                videoClips = videoClips,
                lastKnownStartTime = lastKnownStartTime,
                playerSettings = playerSettings,
                clipsListSettings = ClipsListSettings().apply {
                    filterType = clipsListSettings.filterType
                    isSelecting = !clipsListSettings.isSelecting
                }
            )
        }
    }

    class ChangeFilter(private val selectedFilter: EventType?) : VideoClipAction() {
        override fun reduce(state: VideoClipState) = state.run {
            VideoClipState(
                videoClips = videoClips,
                lastKnownStartTime = lastKnownStartTime,
                playerSettings = playerSettings,
                clipsListSettings = ClipsListSettings().apply {
                    // A null filter is stored as given, and the selection flag is copied from the
                    // old settings.
                    filterType = selectedFilter
                    isSelecting = state.clipsListSettings.isSelecting
                }
            )
        }
    }

    class DeleteChildVideoClips(private val childId: String) : VideoClipAction() {
        override fun reduce(state: VideoClipState) = state.run {
            VideoClipState(
                videoClips = videoClips.filter { it !in state.videoClipsByChild(childId) },
                lastKnownStartTime = lastKnownStartTime,
                playerSettings = playerSettings
            )
        }
    }

    class VideoClipFileStreamReceived(private val clipToDownload: VideoClip,
                            private val clipFileStream: ClipFileStream) : VideoClipAction() {
        override fun reduce(state: VideoClipState) = state.run {
            VideoClipState(
                videoClips = videoClips.toMutableSet().apply {
                    // The stored clip is found by clipToDownload's name and rebuilt from its
                    // stored fields, with clipToDownload's settings, COMPLETED status and the
                    // received stream. clipUrl is not passed, so it takes the VideoClip default.
                    // No match leaves the list unchanged.
                    state.videoClipByName(clipToDownload.eventName.eventName)?.let { videoClip ->
                        remove(videoClip)
                        add(videoClip.run {
                            // Inside videoClip.run a bare clipFileStream would resolve to the
                            // clip's own property, so the labelled this@ reference picks the
                            // action's field.
                            VideoClip(
                                profileId = profileId,
                                eventName = eventName,
                                eventType = eventType,
                                eventStartTime = eventStartTime,
                                clipInfo = clipInfo,
                                clipSettings = clipToDownload.clipSettings,
                                clipStatus = ClipStatus.COMPLETED,
                                clipFileStream = this@VideoClipFileStreamReceived.clipFileStream
                            )
                        })
                    }
                }.toList(),
                lastKnownStartTime = lastKnownStartTime,
                playerSettings = playerSettings
            )
        }
    }

    class VideoClipFileStreamFailed(private val clipToDownload: VideoClip) : VideoClipAction() {
        override fun reduce(state: VideoClipState) = state.run {
            VideoClipState(
                videoClips = replaceClips(state, listOf(clipToDownload), ClipStatus.DEFAULT),
                lastKnownStartTime = lastKnownStartTime,
                playerSettings = playerSettings
            )
        }
    }

    class VideoClipShared(private val eventName: EventName) : VideoClipAction() {
        override fun reduce(state: VideoClipState): VideoClipState {
            // Works like DownloadVideoClip but returns the clip to DEFAULT; an unknown name
            // returns the incoming state.
            val videoClip = state.videoClipByName(eventName.eventName) ?: return state

            return state.run {
                VideoClipState(
                    videoClips = replaceClips(state, listOf(videoClip), ClipStatus.DEFAULT),
                    lastKnownStartTime = state.lastKnownStartTime
                )
            }
        }
    }

    class CancelVideoClipDownload(val eventName: EventName) : VideoClipAction() {
        /**
         * Reduce leaves the state alone; the clip's status is reset by VideoClipDownloadCanceled.
         */
        override fun reduce(state: VideoClipState) = state
    }

    class VideoClipDownloadCanceled(private val clipToCancelDownload: VideoClip) : VideoClipAction() {
        override fun reduce(state: VideoClipState) = state.run {
            // Resets the given clip to DEFAULT by eventName, using the fields of the clip passed
            // in rather than the stored entry.
            VideoClipState(
                videoClips = replaceClips(state, listOf(clipToCancelDownload), ClipStatus.DEFAULT),
                lastKnownStartTime = lastKnownStartTime,
                playerSettings = playerSettings
            )
        }
    }

    /**
     * Replaces by eventName in two passes: every matching entry is removed, then one rebuilt copy
     * per input clip is appended with the given status. Only the listed fields are copied, so
     * clipUrl and clipFileStream take VideoClip defaults. Example: state [A, B, C] with input [B]
     * gives [A, C, B'], where B' has the new status. A name missing from the state is still added.
     */
    fun replaceClips(
        state: VideoClipState,
        videoClips: List<VideoClip>,
        clipStatus: ClipStatus
    ): List<VideoClip> = state.videoClips.toMutableSet().let { videoClipSet ->
        videoClips.forEach { updatedVideoClip ->
            videoClipSet.removeIf { it.eventName == updatedVideoClip.eventName }
        }

        // Adding only after all removals means an input clip added here cannot be removed by a
        // later input with the same name.
        videoClips.forEach {
            videoClipSet.add(
                VideoClip(
                    profileId = it.profileId,
                    eventName = it.eventName,
                    eventType = it.eventType,
                    eventStartTime = it.eventStartTime,
                    clipInfo = it.clipInfo,
                    clipSettings = it.clipSettings,
                    clipStatus = clipStatus
                )
            )
        }

        // toMutableSet also collapses equal entries already in the state and keeps the order of
        // first occurrence.
        videoClipSet.toList()
    }
}
