/*
 * Tests the navigation and login reducers as pure functions. Each call takes an action and a state
 * and returns the next state, which the assertions compare field by field. The cases are tab
 * switches and the screens they reset, and full-screen destinations including back and close. They
 * also cover the full-screen video state and login destinations under sign-out and an unrelated
 * authentication action.
 */
package app.navigation

import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.BottomNavTab
import com.galbelia.owletcore.core.AuthenticationAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class NavigationReducerTest {

    @Test
    fun `a tab switch selects the tab and resets the notifications and history screens`() {
        // Both screens start away from their defaults, so the reset after the switch shows.
        val before = NavigationState(
            notificationsTabScreen = NotificationsTabScreen.EmptyNotificationsScreen,
            historyTabScreen = SleepDetailAction.Success,
        )

        val after = reduceNavigation(NavigationAction.TabNavigationAction(BottomNavTab.HISTORY), before)

        assertEquals(BottomNavTab.HISTORY, after.selectedTab)
        assertEquals(NotificationsTabScreen.DefaultNotificationsScreen, after.notificationsTabScreen)
        assertEquals(SleepDetailAction.Loading, after.historyTabScreen)
    }

    @Test
    fun `a full-screen destination is shown over the tab, and back and close replace it`() {
        val onTab = NavigationState(selectedTab = BottomNavTab.ACCOUNT, infoPage = SleepStatusState.Asleep)
        // A new NavigationState starts with PairingSuccess as its full-screen destination, which
        // the next call replaces.
        assertEquals(Destination.PairingSuccess, onTab.fullScreen)

        val shown = reduceNavigation(NavigationAction.ShowFullScreen(Destination.ClipsList("device-1")), onTab)
        assertEquals(Destination.ClipsList("device-1"), shown.fullScreen)
        assertEquals(BottomNavTab.ACCOUNT, shown.selectedTab)
        // Showing a destination also moves infoPage from Asleep to SleepStarted.
        assertEquals(SleepStatusState.SleepStarted, shown.infoPage)

        // Back is stored as the destination itself rather than going back to an earlier one.
        val back = reduceNavigation(NavigationAction.ShowFullScreen(Destination.Back()), shown)
        assertEquals(Destination.Back(), back.fullScreen)
        // Closing starts from shown, not from back, and the selected tab survives it.
        val closed = reduceNavigation(NavigationAction.ShowFullScreen(Destination.DefaultState()), shown)
        assertEquals(Destination.DefaultState(), closed.fullScreen)
        assertEquals(BottomNavTab.ACCOUNT, closed.selectedTab)
    }

    @Test
    fun `full-screen video keeps the dsn only while maximized`() {
        val maximized = reduceNavigation(NavigationAction.ShowFullScreenVideo(true, "CAM1"), NavigationState())
        assertEquals(ViewState.MaximizedState("CAM1"), maximized.videoState)

        // Leaving maximized gives MainState and drops the dsn, even though "CAM1" is passed again.
        val main = reduceNavigation(NavigationAction.ShowFullScreenVideo(false, "CAM1"), maximized)
        assertEquals(ViewState.MainState, main.videoState)
    }

    @Test
    fun `login navigation keeps the clicked destination and sign-out returns to sign-up`() {
        val start = LoginNavigationState()
        val atLogin = reduceLoginState(LoginNavigationAction(LoginDestination.ForgotPassword), start)
        assertEquals(LoginDestination.ForgotPassword, atLogin.currentLoginFragment)

        // Sign-out discards the ForgotPassword destination and lands on SignUp.
        assertEquals(LoginDestination.SignUp, reduceLoginState(AuthenticationAction.SignOut, atLogin).currentLoginFragment)
        // An authentication action with no login effect returns the same state object.
        assertSame(atLogin, reduceLoginState(AuthenticationAction.CheckAuthState, atLogin))
    }
}
