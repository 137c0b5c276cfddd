/*
 * Named coroutine kinds; nameText is the label createScope puts in each scope's CoroutineName.
 */
package app.coroutines

enum class CoroutineType(val nameText: String) {
    DownloadVideoClip("DownloadVideoClip"),
}
