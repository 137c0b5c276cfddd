package app.util

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

/**
 * Runs block on the main thread after the current pass, and only if the fragment still has its
 * view by then; a fragment that was detached or lost its view in between skips it.
 */
fun Fragment.safePost(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post {
        if (isAdded && view != null) {
            block()
        }
    }
}

@JvmName("safePostOn")
fun safePost(fragment: Fragment, block: () -> Unit) = fragment.safePost(block)
