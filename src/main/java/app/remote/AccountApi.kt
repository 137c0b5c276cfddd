/*
 * Declares the account calls: sign-in, user fetch, user update and account deletion. Each returns
 * a SuspendCall whose execute() yields an ApiResult.
 */
package app.remote

import com.galbelia.owletcore.firebase.Reference

interface AccountApi {
    fun signIn(
        email: String,
        password: String
    ): SuspendCall<Reference.User>

    fun getUser(accountId: String): SuspendCall<Reference.User>
    fun updateUser(existingUser: Reference.User?, updatedUser: Reference.User): SuspendCall<Reference.User>
    fun deleteAccount(accountId: String): SuspendCall<Unit>
}
