package util

import androidx.fragment.app.Fragment

/** Runs block only while the fragment is added and has its view, so a binding is never read without one. */
fun Fragment.runIfViewAttached(block: () -> Unit) {
    if (isAdded && view != null) block()
}
