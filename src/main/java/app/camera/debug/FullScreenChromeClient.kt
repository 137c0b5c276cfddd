/*
 * Hosts a web page's full-screen custom view, such as video, in a given container. Showing it adds
 * the view, makes the container visible and forces landscape. Hiding it clears the container,
 * hides it and forces portrait.
 */
package app.camera.debug

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout

class FullScreenChromeClient(private val activity: Activity, private val fullScreen: FrameLayout) : WebChromeClient() {
    override fun onHideCustomView() {
        fullScreen.removeAllViews()
        fullScreen.visibility = View.GONE
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        fullScreen.addView(view)
        fullScreen.visibility = View.VISIBLE
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }
}
