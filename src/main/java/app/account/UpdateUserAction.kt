/*
 * Writes a user's profile into the store by dispatching WriteAction.UpdateUser, then returns the
 * same user as a Success.
 */
package app.account

import app.remote.ApiResult
import app.remote.SuspendCall
import app.state2.Store
import app.state3.AppState2
import com.galbelia.owletcore.firebase.WriteAction

class UpdateUserAction(private val store: Store<AppState2>,
                       private val user: com.galbelia.owletcore.firebase.Reference.User) : SuspendCall<com.galbelia.owletcore.firebase.Reference.User>() {
    override suspend fun performCall(): ApiResult<com.galbelia.owletcore.firebase.Reference.User> {
        // A null birthdate is sent as 0.0, and the four trailing arguments are always empty
        // strings.
        store.dispatch(WriteAction.UpdateUser(user.id, user.firstName, user.lastName, user.email, user.phone, user.birthdate
                ?: 0.0, "", "", "", ""))
        return ApiResult.Success(user)
    }

}
