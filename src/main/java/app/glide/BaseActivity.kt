package app.glide

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Base of the app's activities. A starting OwletFragment hands in its back handler through
 * invokeLambda; back goes to the handler of the fragment started last that is still started (the
 * one showing), and a press it does not consume goes on to the activity's default. It also keeps
 * the pending permission request of requestPermissions (app.util) until the result comes back.
 */
abstract class BaseActivity : AppCompatActivity() {
    /** Handlers handed in by fragments whose start has not finished yet (a parent's before its children's). */
    private val handedIn = mutableListOf<() -> Boolean>()
    private val backHandlers = mutableListOf<Pair<Fragment, () -> Boolean>>()

    var requestedPermissions: Array<String> = emptyArray()
    var onRequestPermissionCallback: ((Boolean) -> Unit)? = null

    init {
        // A fragment's onStart runs before its children start and before its own started callback,
        // so the last handler handed in belongs to the fragment whose start ends here. The handler
        // a stopping fragment hands in is dropped with it.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                handedIn.removeLastOrNull()?.let { backHandlers += f to it }
            }

            override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
                handedIn.clear()
                backHandlers.removeAll { it.first == f }
            }
        }, true)
    }

    fun invokeLambda(handler: () -> Boolean) {
        handedIn += handler
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (backHandlers.lastOrNull()?.second?.invoke() != true) super.onBackPressed()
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
