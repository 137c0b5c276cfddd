/*
 * Three visibility states; Moshi reads and writes them by constant name.
 */
package app.state

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AppVisibility  {
    On,
    Off,
    Background
}
