package com.galbelia.galbelia

import app.state2.Store
import com.google.firebase.FirebaseApp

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
