package com.leanplum.owlettemplates

import android.app.Activity
import android.app.Dialog
import android.view.WindowManager

/**
 * Fullscreen dialog designed to fill a user's entire screen (with a translucent background).
 */
open class OwletFullscreenDialog(activity: Activity) : Dialog(
    activity,
    getTheme(activity),
) {

    companion object {

        /**
         * Reads the activity's window flags once, when the dialog is built, so a later fullscreen
         * change on the activity does not reach this dialog.
         */
        private fun getTheme(activity: Activity): Int {
            val activityFlags = activity.window.attributes.flags
            // Masks out FLAG_FULLSCREEN; any other flags set on the window do not affect the
            // choice.
            val isFullscreenActivity = (activityFlags and WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN
            return if (isFullscreenActivity) {
                // If the activity is running in fullscreen mode, we'll use a dialog theme that's
                // also fullscreen so notification bars / nav bars are hidden as well!
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
            } else {
                android.R.style.Theme_Translucent_NoTitleBar
            }
        }
    }
}
