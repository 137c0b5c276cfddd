/*
 * Exposes the build's version name and code, either possibly null.
 */
package app.debug

interface BuildInfo {
    fun getVersionName(): String?
    fun getVersionCode(): Int?
}
