/*
 * Tests UserMapperRepository against an HttpApi fake that records each post2 call and fails the
 * test on any other verb. A test can inspect the recorded request and then answer it by calling
 * its stored callbacks. The repository also gets a Store over CoreState whose reducer ignores
 * every action, wrapped in a StoreMapper that passes the state through. The tests cover the
 * staging and production URLs built from the child's id, JSON parsing of a success, and a failure
 * that is reported without a new post.
 */
package app.usermapper

import app.network.DispatcherProvider
import app.network.HttpApi
import app.state.BackendStage
import app.state2.CoreState
import app.state2.StateReducer
import app.state2.Store
import com.galbelia.owletcore.redux.StoreMapper
import com.galbelia.smartsock.smartsockmigration.UserMapperRequest
import com.galbelia.smartsock.smartsockmigration.UserMapperResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserMapperRepositoryTest {

    /**
     * Holds one post2 call with its callbacks, so the test can complete it later either way.
     */
    private class Post(val url: String, val authorization: String, val json: Any,
                       val onSuccess: (String) -> Unit, val onFailure: (Int, String) -> Unit)

    private val posts = mutableListOf<Post>()

    private val networker = object : HttpApi {
        override fun post2(url: String, authorization: String, json: Any,
                           onSuccess: (String) -> Unit, onFailure: (Int, String) -> Unit) {
            posts += Post(url, authorization, json, onSuccess, onFailure)
        }
        override fun patch2(url: String, headers: HashMap<String, String>, json: Any,
                            onSuccess: (String) -> Unit, onFailure: (Int, String) -> Unit) = fail()
        override fun get2(url: String, headers: HashMap<String, String>,
                          onSuccess: (String) -> Unit, onFailure: (Int, String) -> Unit) = fail()
        override fun delete2(url: String, authorization: String, json: Any,
                             onSuccess: () -> Unit, onFailure: (Int, String) -> Unit) = fail()
    }

    private val store = Store(StateReducer<CoreState> { _, state -> state }, CoreState())
    private val repository = UserMapperRepository(networker, DispatcherProvider(),
        object : StoreMapper<CoreState, CoreState>(store) {
            override fun mapState(state: CoreState) = state
        })

    @Test
    fun `the sock's dsn is posted for the child's suid and the mapped ids come back`() {
        var mapped: UserMapperResponse? = null
        // Nothing is answered yet: the request waits in posts until one of its callbacks is called
        // below.
        repository.fetchUserMapper("token-1", "DSN1", "child-1", BackendStage.Staging, 0,
            { mapped = it }, { fail("failed with $it") })

        val post = posts.single()
        // The staging stage selects the staging host, and the child's id follows /suid/ in the
        // path.
        assertEquals("https://user-mapper.staging.service.example/suid/child-1", post.url)
        assertEquals("token-1", post.authorization)
        assertEquals("DSN1", (post.json as UserMapperRequest).dsn)
        // Answering the captured post with JSON makes the repository parse it into
        // UserMapperResponse, with history_id as the third field.
        post.onSuccess("""{"dsn":"DSN1","suid":"child-1","history_id":"h-9"}""")
        assertEquals(UserMapperResponse("DSN1", "child-1", "h-9"), mapped)
    }

    @Test
    fun `a failure other than a timeout is reported at once and not retried`() {
        var failure: Any? = null
        repository.fetchUserMapper("token-1", "DSN1", "child-1", BackendStage.Prod, 0,
            { fail("succeeded") }, { failure = it })

        // Prod selects the host without the staging segment.
        assertEquals("https://user-mapper.service.example/suid/child-1", posts.single().url)
        // The failure callback has not run before the server answers.
        assertNull(failure)
        posts.single().onFailure(500, "server error")
        // A 500 reaches the caller as an empty string, not as the server's message.
        assertEquals("", failure)
        // There is still one post, so this failure was not retried.
        assertEquals(1, posts.size)
    }
}
