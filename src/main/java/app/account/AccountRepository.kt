/*
 * Routes each account operation to one of two backends, reading the cleoAccounts claim from the
 * store's core state each time a method is called. With the claim set, calls are built on
 * apiRepository.accountsApi. Without it, user reads and updates go through the store, and sign-in
 * goes through the Firebase auth of the app held in that state. Each method returns a call object
 * for the caller to perform.
 */
package app.account

import app.api.ApiBundle as OwletApis
import app.remote.AccountApi
import app.remote.ApiResult
import app.remote.SuspendCall
import app.state2.Store
import app.state3.AppState2
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth

class AccountRepository(private val apiRepository: OwletApis,
                        private val store: Store<AppState2>) : AccountApi{
    override fun getUser(accountId: String) =
            if (isCleoAccountsEnabled())
                FetchAccountUseCase(apiRepository.accountsApi, accountId)
            else
                object : SuspendCall<com.galbelia.owletcore.firebase.Reference.User>() {
                    override suspend fun performCall(): ApiResult<com.galbelia.owletcore.firebase.Reference.User> =
                            ApiResult.Success(store.getState().core.currentUser ?: com.galbelia.owletcore.firebase.Reference.User(accountId))
                }

    override fun updateUser(existingUser: com.galbelia.owletcore.firebase.Reference.User?, updatedUser: com.galbelia.owletcore.firebase.Reference.User) =
            if (isCleoAccountsEnabled())
                UpdateAccountRequest(apiRepository.accountsApi, existingUser, updatedUser)
            else
                UpdateUserAction(store, updatedUser)

    override fun signIn(email: String, password: String) =
            if (isCleoAccountsEnabled())
                CreateAccountAction(apiRepository.accountsApi, email, password)
            else
                FirebaseSignUpAction(email, password, store.getState().core.getFirebaseApp()?.getFirebaseAuth())

    override fun deleteAccount(accountId: String) =
            FetchProfilesCall(accountId, apiRepository.accountsApi)

    /**
     * Because the flag is read on every call, a claim change in the store switches backends for
     * later calls without rebuilding the repository.
     */
    private fun isCleoAccountsEnabled(): Boolean = store.getState().core.claims.cleoAccounts.value

}
