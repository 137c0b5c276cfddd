/*
 * A dispatcher contract that adds calls to start an upgrade and query its progress.
 */
package app.camera

import app.camera.Channel2 as Dispatcher

interface UpgradeController : Dispatcher
{
    fun startUpgrade()

    fun getProgress()
}
