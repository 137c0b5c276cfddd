/*
 * Handles push notifications for the signed-in Firebase user through an injected PushStore.
 * registerSock gets the user's ID token and, in its success listener, hands the token to the
 * store, filters the store's id list against it, then intersects that list with the sock's.
 * Sending uses a PushStore error callback that refreshes the token and resends once. Removal
 * re-invokes itself with a falling count and a growing delay.
 */
package com.galbelia.galbelia.notifications

import com.google.firebase.auth.FirebaseAuth
import com.galbelia.galbelia.OwletActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.m.AlertUtils
import com.galbelia.galbelia.q.j.PushTokenEvent
import com.galbelia.owletcore.f.Sock
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Singleton
class FirebaseMessagingManager @Inject constructor(
    private val pushStore: PushStore
) {

    val userToken: String?
        get() = pushStore.a()

    fun registerSock(sock: Sock) {
        // Does nothing without a signed-in user; getIdToken(false) gives the cached token unless
        // it has expired, and that token may be null.
        val user = FirebaseAuth.getInstance().currentUser ?: return
        user.getIdToken(false).addOnSuccessListener {
            saveUserToken(it.token)
            registerUser(userToken, user.uid)
            syncRegistrations(sock.r())
        }
    }

    fun removePushNotifications(sock: Sock, count: Int) {
        removePushNotificationsFor(sock, count)
    }

    private fun removePushNotificationsFor(sock: Sock, count: Int) {
        // Starting at 3, the callbacks wait 2000, 4000 and 6000 ms before the calls with 2, 1 and
        // 0; a count of 0 ends the chain.
        if(count > 0) {
            sock.removePushNotifications {
                // Each further attempt waits longer before retrying.
                GlobalScope.launch {
                    delay((4 - count) * 2000L)
                    removePushNotificationsFor(sock, count - 1)
                }
            }
        }
    }

    suspend fun sendSockPushNotification(
        userToken: String,
        dsn: String,
        title: String,
        message: String,
        type: String,
        retryCount: Int,
        value: Double
    ) {
        // onSuccess does nothing, and every error reaches the handler with the same retryCount, so
        // a call starting at 0 allows one retry.
        pushStore.sendSockPushNotification(
            userToken, dsn, title, message, type, value,
            onSuccess = {},
            onError = { errorCode ->
                handleSockPushNotificationError(errorCode, userToken, dsn, title, message, type, retryCount, value)
            }
        )
    }

    private fun handleSockPushNotificationError(
        errorCode: Int,
        userToken: String,
        dsn: String,
        title: String,
        message: String,
        type: String,
        retryCount: Int,
        value: Double
    ) {
        val user = FirebaseAuth.getInstance().currentUser
        // This check comes before the retry limit, so it runs on retries too; the alert is skipped
        // if the activity isn't an OwletActivity.
        if (user == null) {
            val activity = GalbeLiaApp.K7.a().a().b() as? OwletActivity ?: return
            activity.f().launch {
                AlertUtils.a(activity, R.string.attention, R.string.push_notification_error, R.string.ok) {}
            }
            return
        }

        // Retries once with a refreshed token, falling back to the one already used.
        if (retryCount > 0) return
        // getIdToken(true) forces a refresh, and the resend carries retryCount + 1, so a second
        // failure stops at the check above.
        user.getIdToken(true)
            .addOnSuccessListener { token ->
                val newToken = token.token ?: userToken
                GlobalScope.launch {
                    sendSockPushNotification(newToken, dsn, title, message, type, retryCount + 1, value)
                }
            }
            .addOnFailureListener {
                val activity = GalbeLiaApp.K7.a().a().b() as? OwletActivity
                if (activity != null) {
                    activity.f().launch {
                        AlertUtils.a(activity, R.string.attention, R.string.push_notification_error, R.string.ok) {}
                    }
                }
            }
    }

    private fun saveUserToken(token: String?) {
        pushStore.c(token) {
            // The event carries the same token, even if it is null.
            GalbeLiaApp.K7.b().a(PushTokenEvent(token))
        }
    }

    private fun registerUser(token: String?, userId: String) {
        // Keeps every stored id except one equal to token; a null token removes nothing.
        val missing = pushStore.b().filter{
            id ->
            id != token
        }
        pushStore.a(missing)
    }

    private fun syncRegistrations(registered: PushStore) {
        val ids = pushStore.b().toMutableList()
        // Keeps only ids the sock's list also holds, in the store's order; an empty sock list
        // empties the result.
        ids.removeAll { !registered.b().contains(it) }
        pushStore.a(ids)
    }

}
