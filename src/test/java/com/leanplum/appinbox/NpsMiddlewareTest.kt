/*
 * Runs NpsMiddleware in a Store with CoreReducer and checks when its local NPS survey shows up
 * among the inbox messages. The submit call does nothing, and the auth object answers with no
 * token and no user, so only the local survey's appearance is under test. Before each test, a
 * CreateSharedPreferences action carries the Robolectric application into the store.
 */
package com.leanplum.appinbox

import app.state.BackendStage
import app.state2.CoreReducer
import app.state2.CoreState
import app.state2.Store
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.middleware.OwletAuth
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class NpsMiddlewareTest {

    private val middleware = NpsMiddleware<CoreState>(
        { it },
        object : NpsNetworkInterface {
            override fun submit(rating: Int, notes: String, environment: BackendStage, firebaseToken: String, accountId: String, result: (Boolean) -> Unit) = Unit
        },
        object : OwletAuth {
            override fun getToken(firebaseApp: FirebaseApp?, onResult: (String?) -> Unit) = onResult(null)
            override fun reload(firebaseApp: FirebaseApp?, onResult: (FirebaseUser?) -> Unit) = onResult(null)
        },
        nowInstantProvider = { Instant.parse("2026-03-01T00:00:00Z") },
        isCareApp = true,
    )
    private val store = Store(CoreReducer.reducer, CoreState(), middleware)

    private fun surveys() = store.state.appInbox.messages.keys.toList()

    @Before
    fun preferences() {
        store.dispatch(SharedPreferencesAction.CreateSharedPreferences(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun `the local survey appears once a device is registered and stays away after it is dismissed`() {
        assertTrue(surveys().isEmpty())

        val sock = Reference.Service(id = "s1", createdAt = "2026-01-10T08:00:00Z")
        // One registered service is enough for the middleware to add KEY_LOCAL_NPS_MESSAGE as the
        // only entry.
        store.dispatch(ServiceAction.DidUpdateAllServices(mapOf("s1" to sock)))
        assertEquals(listOf(NpsMiddleware.KEY_LOCAL_NPS_MESSAGE), surveys())

        store.dispatch(InboxAction.DeleteMessage(NpsMiddleware.KEY_LOCAL_NPS_MESSAGE))
        // The same update again after deletion must not bring the survey back.
        store.dispatch(ServiceAction.DidUpdateAllServices(mapOf("s1" to sock)))
        assertTrue(surveys().isEmpty())
    }
}
