package app.account.store

/** Signs the user out of the app (implemented by app.di3.SessionSignOutListener). */
interface SignOutManager {
    fun signOut()
}
