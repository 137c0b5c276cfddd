package app.glide

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities. The started OwletFragment hands in its back handler through
 * invokeLambda; a back press it does not consume goes on to the activity's default. It also keeps
 * the pending permission request of requestPermissions (app.util) until the result comes back.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var backHandler: () -> Boolean = { false }

    var requestedPermissions: Array<String> = emptyArray()
    var onRequestPermissionCallback: ((Boolean) -> Unit)? = null

    fun invokeLambda(handler: () -> Boolean) {
        backHandler = handler
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!backHandler()) super.onBackPressed()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != 3456) return
        // True when every permission asked for is now held.
        val granted = requestedPermissions.all { checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        onRequestPermissionCallback?.invoke(granted)
        onRequestPermissionCallback = null
    }
}
