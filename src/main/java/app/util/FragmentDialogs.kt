/*
 * Fragment extension helpers that show AlertDialogs and reach the host activity or its UI thread.
 * Each dialog helper does nothing when the fragment has no context, that is, when it is not
 * attached, and the helpers that return a dialog return null in that case. showConfirmDialog turns
 * its button string ids into text with the context and passes the work to
 * showConfirmDialogWithDefaults, while the other helpers build their dialog here. saferPost queues
 * work on the fragment's view and checks the view again before running it.
 */
package app.util

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.glide.BaseActivity
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.R

fun Fragment.showConfirmDialog(
    title: String,
    text: String,
    positiveStringId: Int = R.string.yes,
    negativeStringId: Int = R.string.no,
    onPositive: () -> Unit = {},
    onNegative: () -> Unit = {},
    onDismissListener: DialogInterface.OnDismissListener? = null,
): AlertDialog? {
    // The return inside let leaves showConfirmDialog itself, so the final return null is reached
    // only when context is null.
    context?.let { context ->
        return showConfirmDialogWithDefaults(
            context,
            title,
            text,
            context.getString(positiveStringId),
            context.getString(negativeStringId),
            onPositive = onPositive,
            onNegative = onNegative,
            onDismissListener = onDismissListener,
        )
    }

    return null
}

/**
 * Returns the dialog that Builder.show() builds and displays, or null when detached; the single
 * button is the positive button and calls onClick.
 */
fun Fragment.showSingleButtonDialog(
    title: String,
    text: String,
    buttonStringId: Int = R.string.no,
    onClick: (DialogInterface, Int) -> Unit = { _, _ -> },
    onDismissListener: DialogInterface.OnDismissListener? = null,
): AlertDialog? =
    context?.let {
        AlertDialog
            .Builder(it).apply {
                setTitle(title)
                setMessage(text)
                setPositiveButton(buttonStringId, onClick)
                setOnDismissListener(onDismissListener)
                create()
            }
            .show()
    }

/**
 * Shows only a message and a single OK button whose click does nothing beyond the default
 * dismissal.
 */
fun Fragment.showMessageDialog(message: String) {
    context?.let { context ->
        AlertDialog
            .Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ -> }
            .create()
            .show()
    }
}

fun Fragment.showInfoDialog(title: String, text: String) {
    context?.let { context ->
        AlertDialog
            .Builder(context)
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(R.string.ok) { _, _ -> }
            .create()
            .show()
    }
}


/**
 * Unchecked casts that throw when the fragment is detached (activity is null) or when it is hosted
 * by an activity of another type.
 */
fun Fragment.mainActivity() = activity as MainActivity
fun Fragment.owletActivity() = activity as BaseActivity

fun Fragment.runOnActivityThread(lambda: () -> Unit) {
    // When the fragment is detached, activity is null and the lambda is dropped without running.
    activity?.runOnUiThread(lambda)
}

fun Fragment.saferPost(lambda: () -> Unit) {
    // Nothing is posted if the view is already null, and the check inside the block covers a view
    // that is destroyed while the block waits in the queue.
    view?.post {
        // The view may have been destroyed before the posted block runs
        if (view != null) {
            lambda()
        }
    }
}
