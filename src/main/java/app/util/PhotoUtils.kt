/*
 * Builds an image-source chooser for a fragment, creates a temporary JPEG in the app's pictures
 * directory, crops bitmaps to a circle, and tells whether a returned intent holds a capture
 * result. launchImagePicker asks for the camera flag. When it is granted, the function creates the
 * file, hands its content URI to the caller and adds one capture intent per camera app. The photo
 * picker is always offered, and the fragment receives the result under request code 2.
 */
package app.util

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.R
import java.io.File
import java.io.IOException

/**
 * createTempFile inserts random characters between prefix and suffix, needs a prefix of at least
 * three characters, and falls back to the system temp directory if getExternalFilesDir returns
 * null.
 */
@Throws(IOException::class)
private fun MainActivity.createImageFile(photoName:String?): File {
    // Create an image file
    return File.createTempFile(
        photoName, /* prefix */
        ".jpg", /* suffix */
        getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
    )
}

/**
 * Draws a filled circle centred in a transparent bitmap of the same size, then draws the original
 * with SRC_IN so only pixels inside the circle remain. The radius is width / 2, so a 100x100
 * bitmap becomes a full disc but a non-square one does not.
 */
fun Bitmap.circleCrop(): Bitmap {
    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)

    val color = -0xbdbdbe
    val paint = Paint()
    val rect = Rect(0, 0, width, height)
    paint.isAntiAlias = true
    canvas.drawARGB(0, 0, 0, 0)
    paint.color = color
    canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, rect, rect, paint)
    return output
}

fun MainActivity.launchImagePicker(
    fragment: Fragment,
    onPhotoUriResult: (uri: Uri) -> Unit
) {

    // Camera
    requestPermissions(4) { success ->

        val extraIntents: ArrayList<Parcelable> = ArrayList()
        // When camera permission is refused, extraIntents stays empty and the chooser offers only
        // the photo picker.
        if (success) {
            val photoUri = createImageFile("childProfilePicture").let {

                val photoURI = FileProvider.getUriForFile(
                    this,
                    "com.galbelia.galbelia.provider",
                    it
                )

                // The caller gets the URI before any app writes to the file, so it must keep it to
                // read the photo later.
                onPhotoUriResult.invoke(photoURI)

                photoURI
            }

            // Offer all apps that handle image capture as extra intents
            val imageCaptureIntents = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            // Query the packages that are allowed to open this action

            // Get the list of intent handlers and add all that handle this action to the available intents
            val infos: List<ResolveInfo> = packageManager.queryIntentActivities(
                imageCaptureIntents,
                0
            )
            // Each camera app gets its own explicit copy of the capture intent with EXTRA_OUTPUT
            // set to the file URI.
            for (res in infos) {
                val packageName = res.activityInfo.packageName
                (Intent(imageCaptureIntents).apply {
                    component = ComponentName(packageName, res.activityInfo.name)
                    `package` = packageName
                    putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                })
                    .let {
                        extraIntents.add(it)
                    }

            }
        }

        // Add the single photo picker to the chooser as well
        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            .let {
                val chooserIntent = Intent.createChooser(
                    ActivityResultContracts.PickVisualMedia().createIntent(this, it),
                    resources.getString(R.string.select_image_source)
                )
                chooserIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    extraIntents.toTypedArray()
                )
                // If nothing can handle the chooser, nothing is launched, though onPhotoUriResult
                // may already have run.
                if(chooserIntent.resolveActivity(packageManager) != null) {
                    // 2 is the image upload request code
                    fragment.startActivityForResult(chooserIntent, 2)
                }
            }

    }
}

/**
 * True when data or its URI is null. With a URI present it is false when the action is null, and
 * otherwise true only for ACTION_IMAGE_CAPTURE, so a picker result with a content URI and no
 * action gives false.
 */
fun isEmptyCaptureResult(data: Intent?): Boolean {
    return if(data?.data != null  ) {
        if(data?.action == null) {
            false
        } else {
            data?.action == MediaStore.ACTION_IMAGE_CAPTURE
        }
    } else {
        true
    }
}
