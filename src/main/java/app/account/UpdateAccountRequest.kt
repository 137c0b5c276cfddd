/*
 * Patches an account's birthdate, email, given and family names and phone. Each field is built
 * from the optional prior user's value and the updated user's value, and the response is mapped
 * back to a Reference.User.
 */
package app.account

import app.api.AccountsApi
import app.api.FieldUpdate
import app.remote.ApiResult
import app.remote.SuspendCall
import com.galbelia.api.ApiAccountPatch
import com.galbelia.owletcore.account.api.birthdateToLocalDate
import com.galbelia.owletcore.account.api.toReference
import com.galbelia.owletcore.firebase.Reference

internal class UpdateAccountRequest(
    private val api: AccountsApi,
    private val existingUser: Reference.User?,
    private val updatedUser: Reference.User,
) : SuspendCall<Reference.User>() {
    override suspend fun performCall(): ApiResult<Reference.User> {
        // Each FieldUpdate pairs an old and a new value. When existingUser is null, every old
        // value is null.
        val patch = ApiAccountPatch(
            birthdate = FieldUpdate.of(
                existingUser?.birthdateToLocalDate(),
                updatedUser.birthdateToLocalDate()
            ),
            email = FieldUpdate.ofString(existingUser?.email, updatedUser.email),
            givenName = FieldUpdate.ofString(existingUser?.firstName, updatedUser.firstName),
            familyName = FieldUpdate.ofString(existingUser?.lastName, updatedUser.lastName),
            phoneNumber = FieldUpdate.ofString(existingUser?.phone, updatedUser.phone)
        )
        // The updated user's id is sent as the tenant id, and the response is passed through
        // mapResponse with toReference.
        return updatedUser.id.let { tenantId ->
            ApiResult.mapResponse(api.patchAccount(tenantId, patch)) { it.toReference() }
        }
    }
}
