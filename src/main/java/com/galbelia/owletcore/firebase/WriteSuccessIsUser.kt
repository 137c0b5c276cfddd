/*
 * Predicate that is true for successes whose write is a WriteReference.User.
 */
package com.galbelia.owletcore.firebase

internal object WriteSuccessIsUser : (WriteSuccess) -> Boolean {
    override fun invoke(it: WriteSuccess) = it.write is WriteReference.User
}
