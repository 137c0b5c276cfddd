/*
 * Copies a metadata map into an Android Bundle, keeping Boolean, String, ArrayList, Int and Float
 * values.
 */
package app.logging3

import android.os.Bundle
import java.util.ArrayList

fun Map<String, Any?>.asBundle() = Bundle().apply {
    keys.forEach {
        // Any other type, including null, Long and Double, is left out of the bundle.
        when (val value = this@asBundle[it]) {
            is Boolean -> putBoolean(it, value)
            is String -> putString(it, value)
            is ArrayList<*> -> {
                // Elements are turned into strings, so [1, null] becomes ["1", "null"].
                val values = arrayListOf<String>()
                value.forEach { element ->
                    values.add(element.toString())
                }
                putStringArrayList(it, values)
            }
            is Int -> putInt(it, value)
            is Float -> putFloat(it, value)
        }
    }
}
