/*
 * Declares how an NPS rating and notes are submitted, with success reported through a callback.
 */
package com.leanplum.appinbox

import app.state.BackendStage

interface NpsNetworkInterface {
    fun submit(
        rating: Int,
        notes: String,
        environment: BackendStage,
        firebaseToken: String,
        accountId: String,
        result: (Boolean) -> Unit,
    )
}
