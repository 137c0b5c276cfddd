/*
 * Groups pending writes with the successes and failures recorded for them.
 */
package com.galbelia.owletcore.firebase

data class WriteState(
        val toWrite: ArrayList<WriteReference> = ArrayList(),
        val successes: ArrayList<WriteSuccess> = ArrayList(),
        val failures: ArrayList<WriteFailure> = ArrayList()
)
