/*
 * Pairs a string resource id with format arguments, which resolve spreads into Resources.getString
 * as varargs.
 */
package app.camera.debug

import android.content.res.Resources
import androidx.annotation.StringRes

data class StringResource(
    @StringRes val resId: Int,
    val args: List<Any?>
) {
    constructor(@StringRes resId: Int) : this(resId, emptyList())

    fun resolve(resources: Resources): String = resources.getString(resId, *args.toTypedArray())
}
