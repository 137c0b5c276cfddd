/*
 * Copies an input stream into a temporary file in the app's external Downloads directory and
 * exposes the file through a FileProvider content URI. It then passes an ACTION_SEND intent
 * carrying that URI to success. Copy errors go to failure, while errors in creating the file
 * propagate as exceptions.
 */
package app.camera.debug

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object ShareFileHelper {
  @Throws(IOException::class)
  fun shareStream(
      context: Context,
      stream: InputStream,
      contentType: String,
      filePrefix: String,
      fileSuffix: String,
      success: (Intent) -> Unit,
      failure: (Exception) -> Unit,
  ) {
    val path: File? = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
    val tempFile = File.createTempFile(filePrefix, fileSuffix, path)
    tempFile.deleteOnExit()
    FileOutputStream(tempFile).use {
      try {
        stream.copyTo(it)
      } catch (exception: Exception) {
        failure(exception)
        // Because use is inline, this returns from shareStream itself after the output stream is
        // closed, so success is never called once failure has run.
        return
      }
    }
    val uri: Uri =
        FileProvider.getUriForFile(context, "com.galbelia.galbelia.provider", tempFile)
    val intent =
        Intent(Intent.ACTION_SEND).apply {
          type = contentType
          putExtra(Intent.EXTRA_STREAM, uri)
        }
    success(intent)
  }
}
