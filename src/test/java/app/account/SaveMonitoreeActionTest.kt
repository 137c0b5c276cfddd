/*
 * Tests SaveMonitoreeAction, which saves a child through the app store's Firebase write queue and
 * waits for the database's confirmation. Each save runs on another thread while the test watches
 * the store's state for the queued NewMonitoree. The test then dispatches WriteAction.Success with
 * a chosen id and expects the save to end with that id. An expecting mom must instead fail quickly
 * with GeneralError from both SaveMonitoreeAction and AwaitMonitoreeIdCall.
 */
package app.account

import android.app.Application
import app.remote.ApiResult
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.WriteAction
import com.galbelia.owletcore.firebase.WriteReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A child saved through the Firebase write queue (profiles not on the REST API): the app store queues the write and the save ends with the id the database gave it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaveMonitoreeActionTest {
    /**
     * The tests use the app's own store, so the write queue they watch is the one the action
     * writes to.
     */
    private val store = GalbeLiaApp.store

    @Test
    fun `a new child is saved once the database confirms the write under its name`() = savedOnceConfirmed("Max", "Max", "child-7")

    /**
     * The name is typed as " Ada " but matched as "Ada", so it must be trimmed before it is
     * queued; an untrimmed write would never match, and the 5 s wait would time out.
     */
    @Test
    fun `a child named with surrounding spaces is saved once the database confirms the trimmed name`() = savedOnceConfirmed(" Ada ", "Ada", "child-8")

    @Test
    fun `saving an expecting mom through the write queue fails instead of waiting forever`() = runBlocking {
        val mom = Reference.Monitoree.MomMonitoree()
        // withTimeout throws if either call is still waiting after 5 s, so a call that never
        // returns fails the test rather than hanging it.
        assertEquals(ApiResult.GeneralError(), withTimeout(5000) { SaveMonitoreeAction(store, "acct-1", mom).execute() })
        assertEquals(ApiResult.GeneralError(), withTimeout(5000) { AwaitMonitoreeIdCall(store, "acct-1", mom).execute() })
    }

    private fun savedOnceConfirmed(typed: String, written: String, id: String) = runBlocking {
        val child = Reference.Monitoree.ChildMonitoree().apply { firstName = typed; birthDate = 1.7e9 }
        // The save runs on Dispatchers.Default, so this coroutine stays free to watch the store
        // and send the confirmation.
        val saving = async(Dispatchers.Default) { SaveMonitoreeAction(store, "acct-1", child).execute() }
        val queued = withTimeout(5000) {
            // Maps each state to a queued NewMonitoree with the expected name, or null.
            // filterNotNull skips states from before the write was queued.
            store.stateFlow.map { state ->
                state.core.firebaseDatabase.writeState.toWrite
                    .filterIsInstance<WriteReference.NewMonitoree>().firstOrNull { it.firstName == written }
            }.filterNotNull().first()
        }
        // What FirebaseDatabaseManager dispatches once the database has written it.
        store.dispatch(WriteAction.Success(queued, id))
        // The save should end once the confirmation above has been dispatched.
        val result = withTimeout(5000) { saving.await() }
        // The saved child carries exactly the id given in WriteAction.Success.
        assertEquals(id, (result as ApiResult.Success).data.id)
    }
}
