package com.galbelia.galbelia

import com.google.firebase.FirebaseApp

/**
 * The app as Robolectric creates it for each test. A device starts the app once per process; tests
 * start it many times in one, so Firebase's app registry from the previous start is cleared first.
 */
class TestGalbeLiaApp : GalbeLiaApp() {
    override fun onCreate() {
        FirebaseApp.clearInstancesForTest()
        super.onCreate()
    }
}
