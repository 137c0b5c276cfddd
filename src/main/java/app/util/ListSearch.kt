/*
 * Returns true at the first element matching the predicate, and false when none match or the list
 * is empty.
 */
package app.util

fun <T> ArrayList<T>.anyMatch(predicate: (t: T) -> Boolean) :Boolean {
    forEach {
        if(predicate(it)) return true
    }
    return false
}
