package app.di3

import android.webkit.CookieManager
import app.account.store.SignOutManager
import app.analytics.AuthAnalytics
import app.state3.AppState2
import com.galbelia.cam.core.BackgroundAudioAction
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.smartsock.sock.SmartSockHistoryAction

/** Clears web cookies and resets the app store when the user signs out. */
internal class SessionSignOutListener : SignOutManager {
  override fun signOut() {
    // State is read before any dispatch, so analytics sees the foreground flag as it was before
    // sign-out; the cast throws if the store holds another type.
    val state = (GalbeLiaApp.store.state as AppState2)
    AuthAnalytics.logSignOut(state.core.coreAppState.isAppInForeground)
    // Clear all web cookies.
    val cookieManager = CookieManager.getInstance()
    // With null callbacks the removal is not awaited, so the dispatches below may run before
    // cookies are gone.
    cookieManager.removeAllCookies(null)
    cookieManager.removeSessionCookies(null)
    GalbeLiaApp.store.dispatch(BackgroundAudioAction.ChangeCamBackgroundAudio())
    GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(null))
    GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId(""))
    GalbeLiaApp.store.dispatch(SharedPreferencesAction.ClearSharedPreferences)
    // Dispatched last, after the per-feature state above has been reset.
    GalbeLiaApp.store.dispatch(AuthenticationAction.SignOut)
  }
}
