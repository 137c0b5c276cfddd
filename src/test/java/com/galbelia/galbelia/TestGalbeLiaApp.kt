package com.galbelia.galbelia

import android.app.Activity
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import app.state2.Store
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric

/**
 * The app as Robolectric creates it for each test. A device starts the app once per process; tests
 * start it many times in one, so Firebase's app registry from the previous start is cleared first,
 * and so are the store's subscribers (the store is a companion value): else each state would also
 * reach the earlier apps' managers (a wrong password signed in twice and told twice).
 */
class TestGalbeLiaApp : GalbeLiaApp() {
    override fun onCreate() {
        FirebaseApp.clearInstancesForTest()
        storeSubscriptions.clear()
        super.onCreate()
    }
}

/** The store's subscriptions (a private list of the companion store), for the app's reset and for tests that count a view's. */
@Suppress("UNCHECKED_CAST")
internal val storeSubscriptions: MutableList<Store.Subscription<*, *>>
    get() = Store::class.java.getDeclaredField("subscriptions").apply { isAccessible = true }.get(GalbeLiaApp.store) as MutableList<Store.Subscription<*, *>>

/** The store subscriptions of a view built by [make]: while it is shown (put in a window, taken off and put back) and once taken off. */
internal fun storeSubscriptionsWhileShownAndAfter(make: (Context) -> View): List<Int> {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val root = activity.window.decorView as ViewGroup
    val view = make(ContextThemeWrapper(activity, R.style.AppTheme))
    root.addView(view); root.removeView(view); root.addView(view)
    val whileShown = storeSubscriptions.count { it.subscriber === view }
    root.removeView(view)
    return listOf(whileShown, storeSubscriptions.count { it.subscriber === view })
}
