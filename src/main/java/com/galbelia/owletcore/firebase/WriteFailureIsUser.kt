/*
 * Predicate that is true for failures whose write is a WriteReference.User.
 */
package com.galbelia.owletcore.firebase

internal object WriteFailureIsUser : (WriteFailure) -> Boolean {
    override fun invoke(it: WriteFailure) = it.write is WriteReference.User
}
