/*
 * Declares one call that fetches tips for a given age in days.
 */
package app.remote

import com.galbelia.owletcore.firebase.Reference

interface TipApi {
    fun getTips(
        ageDays: Int,
        totalSize: Int
    ): SuspendCall<List<Reference.Tip>>
}
