/*
 * Tests the app's Retrofit account and profile APIs against the loopback backend, built the way
 * the environment middleware builds them. loopbackApis is shared with other tests. The tests
 * create an account and then read, patch or delete it, or add and remove profiles under it. Each
 * test checks what the backend holds afterwards, not just the reply.
 */
package app.api

import app.account.CreateProfileAction
import app.account.store.EnvironmentAwareApiRepository
import app.api2.ApiModuleBuildConfig
import app.network.MoshiProvider
import app.state.BackendStage
import backend.LoopbackBackend
import com.galbelia.api.ApiAccount
import com.galbelia.api.ApiAccountPatch
import com.galbelia.api.ApiCreateAccountRequest
import com.galbelia.api.ApiCreateProfileRequest
import com.galbelia.api.ApiProfile
import com.galbelia.owletcore.firebase.Reference
import kotlinx.coroutines.runBlocking
import network.ErrorHandler
import network.LocaleListProvider
import network.TokenProvider
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.util.Locale

/** The app's Retrofit APIs, built as the environment middleware builds them, against the loopback backend. */
class RestApisTest {
    /**
     * loopbackApis is also used by RenameDeviceUseCaseTest, so both test classes talk to the same
     * kind of backend.
     */
    companion object {
        /** The APIs built as the environment middleware builds them, pointed at the loopback backend. */
        fun loopbackApis() = EnvironmentAwareApiRepository(
            RetrofitApiFactory(
                moshi = MoshiProvider.moshi,
                authTokenProvider = object : TokenProvider {
                    // Both calls give the same fixed token, so a token refresh cannot change which
                    // token is sent.
                    override suspend fun getToken() = "token"
                    override suspend fun refreshToken() = "token"
                },
                credentialsErrorHandler = object : ErrorHandler {
                    // Credential errors are ignored, so they cannot end a test on their own.
                    override fun onError(error: Throwable?) = Unit
                },
                localeListProvider = object : LocaleListProvider {
                    // A single US locale is given to the client.
                    override fun getLocales() = listOf(Locale.US)
                },
                buildConfig = ApiModuleBuildConfig("app", "1.0", "test", "model", isDebug = false),
                defaultHttpClient = OkHttpClient(),
            ),
            emptyList(),
        ).apply {
            // use() is called only for what it does; its return value is not used here. It runs
            // before the Dev environment is set.
            LoopbackBackend.use()
            setEnvironment(BackendStage.Dev)
        }
    }

    /**
     * Each test instance gets its own repository.
     */
    private val apis = loopbackApis()

    /**
     * The !! fails the test if account creation returns no body.
     */
    private fun createAccount() = runBlocking {
        val account = ApiAccount(email = "ann@example.com", givenName = "Ann", familyName = "Lee")
        apis.accountsApi.createAccount(ApiCreateAccountRequest(account, "secret")).body()!!
    }

    @Test
    fun `a created account reads back until it is deleted`() = runBlocking {
        // The account id is the last path segment of the returned resource name.
        val id = createAccount().name!!.lastPathSegment()
        assertEquals("ann@example.com", apis.accountsApi.getAccount(id).body()!!.email)
        assertTrue(apis.accountsApi.deleteAccount(id).isSuccessful)
        // After the delete, reading the same id gives 404.
        assertEquals(404, apis.accountsApi.getAccount(id).code())
    }

    @Test
    fun `an account patch sets, clears and keeps fields`() = runBlocking {
        val id = createAccount().name!!.lastPathSegment()
        // The patch sets one field, clears one and leaves the other three as they were.
        val patch = ApiAccountPatch(
            birthdate = FieldUpdate.Unchanged(),
            email = FieldUpdate.Unchanged(),
            givenName = FieldUpdate.NewValue("Bea"),
            familyName = FieldUpdate.Cleared(),
            phoneNumber = FieldUpdate.Unchanged(),
        )
        // The patch reply is not checked; the account is read back instead.
        apis.accountsApi.patchAccount(id, patch)
        val account = apis.accountsApi.getAccount(id).body()!!
        assertEquals("Bea", account.givenName)
        // A cleared field reads back as null.
        assertNull(account.familyName)
        // A field left Unchanged keeps its stored value.
        assertEquals("ann@example.com", account.email)
    }

    @Test
    fun `a child profile is listed as a child until deleted`() = runBlocking {
        val accountId = createAccount().name!!.lastPathSegment()
        // A child profile with a birthdate and a given name.
        val child = ApiProfile.Child(
            birthdate = LocalDate.of(2026, 3, 1),
            profileType = ApiProfile.ProfileType.CHILD,
            givenName = "Max",
        )
        // The created profile comes back as ApiProfile.Child; its id is the last segment of its
        // name.
        val profileId = apis.profilesApi.createProfile(accountId, ApiCreateProfileRequest(child)).body()!!
            .let { (it as ApiProfile.Child).name!!.lastPathSegment() }
        // single() fails the test unless the account holds exactly one profile.
        val listed = apis.profilesApi.listProfiles(accountId).body()!!.profiles.single() as ApiProfile.Child
        assertEquals("Max" to LocalDate.of(2026, 3, 1), listed.givenName to listed.birthdate)
        apis.profilesApi.deleteProfile(accountId, profileId)
        // After the delete, the account lists no profiles.
        assertTrue(apis.profilesApi.listProfiles(accountId).body()!!.profiles.isEmpty())
    }

    @Test
    fun `a new child's weight in grams is sent in kilograms`() = runBlocking {
        val accountId = createAccount().name!!.lastPathSegment()
        // The child's weight is given in grams (3400).
        CreateProfileAction(apis.profilesApi, accountId, Reference.Monitoree.ChildMonitoree(weight = 3400)).execute()
        val listed = apis.profilesApi.listProfiles(accountId).body()!!.profiles.single() as ApiProfile.Child
        // The stored weight is 3400 / 1000 = 3.4 kg, compared with no tolerance.
        assertEquals(3.4, listed.weight!!, 0.0)
    }
}
