/*
 * Pairs a completed WriteReference with the id string recorded for it.
 */
package com.galbelia.owletcore.firebase

data class WriteSuccess(
        val write: WriteReference,
        val id: String
)
