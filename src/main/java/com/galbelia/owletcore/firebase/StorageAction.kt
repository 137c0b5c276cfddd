/*
 * Actions reporting whether a child's storage upload succeeded or failed, keyed by child id.
 */
package com.galbelia.owletcore.firebase

import app.state2.Action

sealed class StorageAction : Action() {
    class SuccesfulUpload(val childId: String) : StorageAction()
    class FailedUpload(val childId: String, exception: java.lang.Exception?) : StorageAction()
}
