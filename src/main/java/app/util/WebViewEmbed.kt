/*
 * Loads into a WebView an HTML page holding a single iframe for url, sized as a 16:9 box from the
 * screen width in dp minus margins. Both helpers enable JavaScript and allow media to play without
 * a user gesture. They differ in where the width comes from and in how they use it.
 * loadEmbedWithMargins reads the Display size and sets the iframe's width and height.
 * loadEmbedFromWindowBounds uses the current window bounds and sets only the height, with a 100%
 * width.
 */
package app.util

import android.app.Activity
import android.graphics.Point
import android.view.Display
import android.webkit.WebView
import androidx.window.layout.WindowMetricsCalculator

fun WebView.loadEmbedWithMargins(
    display: Display,
    url: String,
    marginLeft: Int = 0,
    marginRight: Int = 0,
) {
    val pt = Point()

    display.getSize(pt)
    val width = (pt.x.div(resources.displayMetrics.density)) - marginLeft - marginRight
    val height = width.div(16 / 9f)
    val html =
            "<html><body  style=\"padding: 0; margin: 0;\"><iframe width=\"$width\" height=\"$height\" src=\"$url\" frameborder=\"0\" allowFullScreen></iframe></body></html>"
    settings.javaScriptEnabled = true
    settings.mediaPlaybackRequiresUserGesture = false
    loadData(html, "text/html", "utf-8")
}

fun WebView.loadEmbedFromWindowBounds(
    activity: Activity,
    url: String,
    marginLeft: Int,
    marginRight: Int,
) {
    val bounds =
            WindowMetricsCalculator.getOrCreate()
                    .computeCurrentWindowMetrics(activity)
                    .bounds
    // Margins are subtracted in pixels before dividing by density; for example, bounds 1080 minus
    // 48 + 48 gives 984 px, which is 328 dp at density 3.0 and a height of 184.5.
    val webViewWidth = bounds.width() - marginLeft - marginRight
    val widthInDp = webViewWidth.div(resources.displayMetrics.density)
    val height: Float = widthInDp / (16f / 9f)
    val adjustedHtml: String = """
        <html>
            <body style="padding: 0; margin: 0;">
                 <iframe height="$height" style="width: 100%;" src="$url" frameborder="0" allowFullScreen></iframe>
            </body>
        </html>
    """.trimIndent()
    settings.javaScriptEnabled = true
    settings.mediaPlaybackRequiresUserGesture = false
    loadData(adjustedHtml, "text/html", "utf-8")
}
