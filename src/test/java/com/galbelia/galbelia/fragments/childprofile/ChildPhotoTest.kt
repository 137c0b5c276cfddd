/*
 * Drives the child photo flow by opening the add-picture screen for child-1 straight through a
 * navigation action. It taps the picture, catches the chooser the screen starts for a result, and
 * answers it with a PNG file written on the spot. It then waits until the store lists an avatar
 * for child-1. The camera permission and a resolvable chooser activity are set up on the shadows
 * before the tap, and close runs after the test on the launched activity.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation.Destination
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.close
import com.galbelia.galbelia.fragments.Screen.tap
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.start.AppStart
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult

/** Add a child's photo: picked through the chooser, uploaded and set as the child's avatar. */
@RunWith(RobolectricTestRunner::class)
class ChildPhotoTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { LoopbackBackend.use() }
    }

    @After fun close() = activity.close()

    private lateinit var activity: FragmentActivity

    @Test
    fun `a picked photo becomes the child's avatar`() {
        AppStart.signInWithChildAndDevice()
        activity = AppStart.launch() as FragmentActivity
        // From here on, the shadow application reports CAMERA as granted.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // The system's chooser, which offers the camera and the photo picker.
        val chooser = ComponentName("android", "android.ChooserActivity")
        shadowOf(activity.packageManager).addActivityIfNotPresent(chooser)
        // Implicit intents resolve only to filters that carry CATEGORY_DEFAULT, so the chooser
        // component gets an ACTION_CHOOSER filter with that category.
        shadowOf(activity.packageManager).addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        // This skips the account-tab navigation; child-1 is the key the final check reads from the
        // store.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.ChildProfileAddPicture("child-1", "Mia")))
        activity.tap(R.id.childProfilePicture)
        // Filled inside the wait's lambda so that receiveResult can answer the same intent.
        var picker: IntentForResult? = null
        // Each call takes the next queued intent started for a result; those whose action is not
        // ACTION_CHOOSER are passed over.
        assertTrue(until { shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.action == Intent.ACTION_CHOOSER }?.also { picker = it } != null })
        val photo = File(activity.cacheDir, "photo.png").apply {
            // The quality argument of 100 is ignored for PNG, which is lossless; use closes the
            // stream.
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // receiveResult matches the captured intent to return RESULT_OK, with the file's URI as
        // data, to whatever started it.
        shadowOf(activity).receiveResult(picker!!.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Uploaded to storage, the photo is recorded as the child's avatar.
        assertTrue(until { GalbeLiaApp.store.state.core.firebaseDatabase.monitorees["child-1"]?.avatars?.isNotEmpty() == true })
    }
}
