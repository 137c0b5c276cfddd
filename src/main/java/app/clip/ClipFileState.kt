/*
 * Either no clip file, or a retrieved one carrying its Kinesis Video GetClipResult.
 */
package app.clip

import com.amazonaws.services.kinesisvideoarchivedmedia.model.GetClipResult

sealed class ClipFileState {
    object ClipFileEmpty : ClipFileState()
    data class FileStreamRetrieved(val clipResult: GetClipResult) : ClipFileState()
}
