/*
 * Enumerates the how-to cards, each pairing a title string, an action that opens a full-screen
 * destination, and a card image. The companion groups the cards into a sock list and a camera
 * list.
 */
package app.ui.adapters

import app.navigation.Destination
import app.state.AccountState
import app.state2.Action
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction

enum class HowToCard(val title: Int, val action: Action, val image: Int) {
    SockSizing(R.string.learn_how_to_put_the_sock_on, NavigationAction.ShowFullScreen(Destination.SockSizing), R.drawable.slidingcard1),
    BaseStationBasics(R.string.learn_base_station_basics, NavigationAction.ShowFullScreen(Destination.LearnBaseStationBasics), R.drawable.slidingcard2),
    TipsAndTricks(R.string.tips_and_tricks, NavigationAction.ShowFullScreen(Destination.TipsAndTricks), R.drawable.slidingcard3),
    WashingTheSock(R.string.washing_the_sock, NavigationAction.ShowFullScreen(Destination.WashingTheSock), R.drawable.slidingcard4),
    SockReadings(R.string.understanding_the_readings, NavigationAction.ShowFullScreen(Destination.UnderstandingTheReadings), R.drawable.slidingcard5),
    /**
     * The camera tutorial destination is built with FreePlanState fixed in the constant itself.
     */
    CamPositioning(R.string.cam_positioning, NavigationAction.ShowFullScreen(Destination.CameraTutorial(AccountState.PlanState.FreePlanState)), R.drawable.slidingcard7);

    companion object {
        /**
         * SockHowTos holds the five sock cards in declaration order, and CamHowTos holds only
         * CamPositioning, so each constant appears in exactly one list.
         */
        val SockHowTos = listOf(
            SockSizing,
            BaseStationBasics,
            TipsAndTricks,
            WashingTheSock,
            SockReadings
        )
        val CamHowTos = listOf(
            CamPositioning
        )
    }
}
