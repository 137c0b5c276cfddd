package com.galbelia.galbelia

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import app.databinding.FeaturedViewHolderBinding
import app.databinding.PromoImageBinding
import app.databinding.PromoViewHolderBinding
import app.inbox.ArticleViewHolder
import app.inbox.InboxViewHolder
import app.inbox.VideoListAdapter
import com.galbelia.owletcore.firebase.Reference
import com.leanplum.appinbox.InboxMessage
import java.util.Date
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.navigation.Destination
import app.state.AppReducer
import app.state.BackendStage
import app.state2.Action
import app.ui.adapters.HowToCard
import backend.LoopbackBackend
import com.galbelia.galbelia.fragments.account.HelpAndSupportFragment
import com.galbelia.galbelia.fragments.education.BaseStationAndBasicsFragment
import com.galbelia.galbelia.fragments.education.CameraPositioningFragment
import com.galbelia.galbelia.fragments.education.SockReadingsFragment
import com.galbelia.galbelia.fragments.education.SockSizingBasicFragment
import com.galbelia.galbelia.fragments.education.TipsAndTricksFragment
import com.galbelia.galbelia.fragments.education.WashingTheSockFragment
import com.galbelia.galbelia.fragments.guide.CareSockGuideCleaningSockFragment
import com.galbelia.galbelia.fragments.guide.CareSockGuideIrritationFragment
import com.galbelia.galbelia.fragments.guide.CareSockGuidePlacementFragment
import com.galbelia.galbelia.fragments.infopages.MedicalDeviceInformationFragment
import com.galbelia.galbelia.fragments.guide.CareSockGuideReplacingSensorsFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.fragments.Screen.views
import com.galbelia.galbelia.start.AppStart
import com.galbelia.galbelia.start.DrawerFlags
import com.galbelia.galbelia.ui.BottomNavTab
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The guide tab's feed rows, and the guide's and help's screens, opened over the tabs as their rows dispatch them: the Dream care
 * guides, the sock how-to cards, the camera positioning tutorial and help and
 * support, whose rows show their words, whose help-center row opens the support link and whose back
 * closes it, and whose medical row (SaMD on in the debug drawer) opens the medical device information;
 * the survey on the guide tab.
 */
@RunWith(RobolectricTestRunner::class)
class GuideScreensTest {

    @Test
    fun guideAndHelpRowsOpenTheirScreens() {
        LoopbackBackend.use()
        DrawerFlags.useSplitsFile()
        AppStart.signInWithChildAndDevice()
        val uid = FirebaseAuth.getInstance(FirebaseApp.getInstance(BackendStage.Prod.named)).currentUser!!.uid
        FirebaseDatabase.getInstance(FirebaseApp.getInstance(BackendStage.Prod.named)).reference.apply {
            child("services").child("service-1").child("type").setValue("smartSock3")
            child("devices").child("SOCK1").child("type").setValue("smartSock3")
            // A second child, so the guide tab shows its child switcher.
            child("accounts").child(uid).child("serviceUserKeys").child("child-2").setValue(true)
            child("serviceUsers").child("child-2").setValue(mapOf("firstName" to "Leo", "type" to "child", "accountKey" to uid))
        }
        val activity = DrawerFlags.override(AppStart.launch() as MainActivity, "SaMD feature flag", "enabled")
        fun shown() = activity.supportFragmentManager.findFragmentById(R.id.fullScreenContainer)
        fun open(action: Action) = GalbeLiaApp.store.dispatch(action).also { shadowOf(Looper.getMainLooper()).idle() }
        fun open(destination: Destination) = open(NavigationAction.ShowFullScreen(destination))
        // The guide tab's feed for the child with her Smart Sock 3: scrolled down, the how-to cards
        // show, and no row fills the screen.
        open(NavigationAction.MonitoreeNavigationAction(AppReducer.getChildMonitorees(GalbeLiaApp.store.state.core.firebaseDatabase)["child-1"]))
        open(NavigationAction.TabNavigationAction(BottomNavTab.GUIDE))
        val feed = activity.findViewById<RecyclerView>(R.id.guide_recyclerView)!!
        assertTrue(until { feed.scrollToPosition(feed.adapter!!.itemCount - 1); activity.getString(R.string.learn_how_to_put_the_sock_on) in AppStart.texts(activity) })
        assertTrue((0 until feed.childCount).none { feed.getChildAt(it).height >= activity.window.decorView.height })
        // No side-scroll row shows an empty heading band (nothing gives the rows a heading).
        assertTrue((0 until feed.childCount).mapNotNull { feed.getChildAt(it).findViewById<TextView>(R.id.sideScroll_title) }.none { it.isShown && it.text.isBlank() })
        // The child switcher (two children): its rows, each as wide as it needs, stand side by side.
        val switcher = activity.findViewById<RecyclerView>(R.id.guide_babySwitcher)!!
        assertTrue(until { switcher.adapter!!.itemCount == 3 && switcher.childCount == 3 })
        open(NavigationAction.TabNavigationAction(BottomNavTab.HOME))
        // The care guide rows after "finding home" (InboxAdapter.buildGuides).
        mapOf(
            Destination.ArchiveView to CareSockGuidePlacementFragment::class,
            Destination.ExportStart to CareSockGuideIrritationFragment::class,
            Destination.ArchiveDone to CareSockGuideReplacingSensorsFragment::class,
            Destination.ExportDone to CareSockGuideCleaningSockFragment::class,
        ).forEach { (destination, screen) -> open(destination); assertEquals(screen, shown()!!::class) }
        // The cleaning guide drew its text, down to the "learn more" link.
        val link = activity.getString(R.string.sock_dream_guide_this_article_clickable_text)
        assertTrue(AppStart.texts(activity).any { it.contains(link) })
        // The sock how-to pages show a word on every label and a picture in every image.
        HowToCard.SockHowTos.forEach { card ->
            open(card.action)
            val blank = views(shown()!!.requireView()).filter { (it is TextView && it.text.isBlank()) || (it is ImageView && it.drawable == null) }
            assertEquals(card.name, emptyList<String>(), blank.map { activity.resources.getResourceEntryName(it.id) })
            // The page's words stand in its scrolling column, one apart from another (they all lay at the top-left).
            val page = shown()!!.requireView()
            assertEquals(card.name, 1, page.findViewById<ViewGroup>(com.tutk.IOTC.R.id.scrollView)!!.childCount)
            assertEquals(card.name, emptyList<String>(), piled(page).map { (a, b) -> "${activity.resources.getResourceEntryName(a.id)}/${activity.resources.getResourceEntryName(b.id)}" })
            // One tap on back closes the page (the full-screen video frame starts hidden).
            shown()!!.requireView().findViewById<View>(R.id.backNavigation)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(card.name, shown())
        }
        // The how-to cards (VideoListAdapter's and HomeMenuAdapter's rows dispatch the card's action).
        mapOf(
            HowToCard.SockSizing to SockSizingBasicFragment::class,
            HowToCard.BaseStationBasics to BaseStationAndBasicsFragment::class,
            HowToCard.TipsAndTricks to TipsAndTricksFragment::class,
            HowToCard.WashingTheSock to WashingTheSockFragment::class,
            HowToCard.SockReadings to SockReadingsFragment::class,
            HowToCard.CamPositioning to CameraPositioningFragment::class,
        ).forEach { (card, screen) -> open(card.action); assertEquals(screen, shown()!!::class) }
        // The positioning tutorial tells its steps.
        assertTrue(activity.getString(R.string.cam_positioning_mount) in AppStart.texts(activity))
        // Its bar, with Done alone in it, stands at the foot of the page, after the last step.
        shown()!!.requireView().let { page -> val bar = page.findViewById<View>(R.id.nextButton)!!; assertTrue(bar.bottom == page.height && bar.findViewById<View>(R.id.button)!!.isShown && listOf(R.id.primaryButton, R.id.nextText).none { bar.findViewById<View>(it)!!.isShown }) }
        // The positioning tutorial's skip closes it.
        shown()!!.requireView().findViewById<View>(R.id.skipCamPositioning)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shown())

        // The account tab's help row.
        open(Destination.ErrorDismissed)
        val help = shown() as HelpAndSupportFragment
        // Its rows stand one under the other, each with its word; the logging row waits for logging.
        val rows = listOf(R.id.visitHelpCenterLayout, R.id.troublshootingLayout, R.id.owletSockV2Layout, R.id.owletCamLayout, R.id.termsAndConditionsLayout)
            .map { help.requireView().findViewById<View>(it)!! }
        assertTrue(rows.zipWithNext().all { (above, below) -> above.bottom <= below.top })
        assertTrue(AppStart.texts(activity).containsAll(listOf(activity.getString(R.string.chat_customer_support), activity.getString(R.string.owlet_cam), activity.getString(R.string.help_customer_service_header))))
        assertFalse(help.requireView().findViewById<View>(R.id.loggingLayout)!!.isShown)
        help.requireView().findViewById<View>(R.id.visitHelpCenterLayout)!!.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(GalbeLiaApp.store.state.core.remoteConfigState.helpLinks.support, opened.dataString)
        help.requireView().findViewById<View>(R.id.backNavigation)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shown())
        // SaMD, turned on in the drawer at the start: help's medical row opens the medical device information.
        open(Destination.ErrorDismissed)
        shown()!!.requireView().findViewById<View>(R.id.medicalDeviceInfoLayout)!!.apply { assertTrue(isShown) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is MedicalDeviceInformationFragment)
        // Its marks and icons each show a picture.
        assertTrue(listOf(R.id.ceCertifiedIcon, R.id.udiIcon, R.id.warningIcon).all { shown()!!.requireView().findViewById<ImageView>(it)!!.drawable != null })
        // Its rows stand one under another, parted by thin dividers.
        val page = shown()!!.requireView()
        assertTrue(listOf(R.id.view3, R.id.view4, R.id.view5, R.id.view10).map { page.findViewById<View>(it)!! }.all { it.height in 1..4 })
        assertTrue(listOf(R.id.udiIcon, R.id.manufactureFilledIcon, R.id.cautionIcon, R.id.supportIcon).map { page.findViewById<View>(it)!! }
            .zipWithNext().all { (above, below) -> (above.parent as View).bottom <= (below.parent as View).top })
    }

    /** The feed's cards (a promo, a promo with a picture, a featured article, an article) set their words beside or under their picture, none on another. */
    @Test
    fun `the guide feed's cards keep their words apart`() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val parent = FrameLayout(context)
        val inflater = LayoutInflater.from(context)
        val now = Date()
        val promo = PromoViewHolderBinding.inflate(inflater, parent, false).also {
            InboxViewHolder.PromoHolder(it).bind(InboxMessage.Promo("p1", now, "Save on a second sock", "Twins? Get a second sock.", Color.WHITE, "left", "Shop now", Color.WHITE, Color.BLACK, Color.WHITE, Color.BLUE, Color.BLACK))
        }.root
        val image = PromoImageBinding.inflate(inflater, parent, false).also {
            InboxViewHolder.PromoWithImageHolder(it).bind(InboxMessage.PromoWithImage("i1", now, "", "Sleep better", "Five ways to settle at bedtime."))
        }.root
        val featured = FeaturedViewHolderBinding.inflate(inflater, parent, false).also {
            InboxViewHolder.FeaturedHolder(it).bind(InboxMessage.Featured("f1", now, "", "What the readings tell you", null, false))
        }.root
        val article = ArticleViewHolder.createListItem(parent).also { it.bind(InboxMessage.Article("a1", now, "", "Bath time for a newborn", null, false)) }.itemView
        listOf(promo, image, featured, article).forEach { card ->
            card.measure(View.MeasureSpec.makeMeasureSpec(784, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            card.layout(0, 0, card.measuredWidth, card.measuredHeight)
            assertEquals(emptyList<Any>(), piled(card).map { (a, b) -> a.id to b.id })
        }
    }

    /** The how-to row's list, shown while another child is picked, tells its row of the new list. */
    @Test
    fun `the how-to row redraws for a newly picked child`() {
        val adapter = VideoListAdapter()
        var changes = 0
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { changes++ } })
        val row = RecyclerView(RuntimeEnvironment.getApplication()).apply { this.adapter = adapter }
        changes = 0
        GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(Reference.Monitoree.ChildMonitoree().apply { id = "child-9" }))
        row.adapter = null
        GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(null))
        assertEquals(1, changes)
    }

    /** Pairs of shown texts and pictures of [root] that lie on one another. */
    private fun piled(root: View): List<Pair<View, View>> {
        val shown = views(root).filter { (it is TextView || it is ImageView) && it.isShown && it.width > 0 && it.height > 0 && it.id != View.NO_ID }
        fun rect(view: View) = Rect(0, 0, view.width, view.height).also { (root as ViewGroup).offsetDescendantRectToMyCoords(view, it) }
        return shown.flatMapIndexed { i, a -> shown.drop(i + 1).filter { b -> (a is TextView || b is TextView) && Rect.intersects(rect(a), rect(b)) }.map { a to it } }
    }

    /** The guide tab's survey, answered, is kept by the backend under the parent's account. */
    @Test
    fun `an answered survey reaches the backend`() {
        LoopbackBackend.use()
        AppStart.signInWithChildAndDevice()
        val firebase = FirebaseApp.getInstance(BackendStage.Prod.named)
        // A sock registered a while ago, so the survey is due.
        FirebaseDatabase.getInstance(firebase).reference.child("services").child("service-1").child("createdAt").setValue("2025-01-10T08:00:00Z")
        val activity = AppStart.launch()
        activity.findViewById<View>(R.id.guide)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The card asks its question; a digit tapped, its feedback takes the ratings' place.
        assertTrue(activity.getString(R.string.nps_survey_question) in AppStart.texts(activity))
        activity.findViewById<View>(R.id.rating9)!!.performClick()
        assertTrue(activity.findViewById<View>(R.id.nps_survey_feedback_field)!!.isShown && !activity.findViewById<View>(R.id.rating9)!!.isShown)
        activity.findViewById<EditText>(R.id.nps_survey_feedback_field)!!.setText("works well")
        activity.findViewById<View>(R.id.nps_survey_send_button)!!.performClick()

        val responses = "v1/accounts/${FirebaseAuth.getInstance(firebase).currentUser!!.uid}/npsResponses"
        repeat(100) { if (!AppStart.backend(responses).contains("rating")) Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(AppStart.backend(responses).contains("\"notes\":\"works well\",\"rating\":9"))
    }
}
