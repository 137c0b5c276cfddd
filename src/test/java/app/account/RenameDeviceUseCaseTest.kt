/*
 * Runs RenameDeviceUseCase against the loopback backend's services API. The success test first
 * creates an account and a camera service so the rename has something real to change. It then
 * checks three things: the returned device, the stored display name, and the single action sent to
 * the store. The failure test uses ids the backend does not hold and expects no action at all.
 */
package app.account

import app.api.RestApisTest
import app.api.ServiceType2
import app.api.lastPathSegment
import app.network.DispatcherProvider
import app.remote.ApiResult
import app.state2.Action
import com.galbelia.api.ApiAccount
import com.galbelia.api.ApiCreateAccountRequest
import com.galbelia.api.ApiCreateServiceRequest
import com.galbelia.api.ApiService
import com.galbelia.api.ApiServiceDevice
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.DeviceTypeStrings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Renaming a camera through the services API, against the loopback backend. */
class RenameDeviceUseCaseTest {
    /**
     * These are the same loopback APIs RestApisTest builds, so the accounts and services the test
     * creates live on that backend.
     */
    private val apis = RestApisTest.loopbackApis()

    /**
     * Records every action the use case dispatches, in order.
     */
    private val dispatched = mutableListOf<Action>()
    private val recorder = object : ActionDispatcher {
        override fun dispatch(action: Action) {
            dispatched += action
        }
    }

    /**
     * Renames camera CAM1 from "Nursery" to "Crib". The Unconfined main dispatcher runs
     * main-dispatched work on the calling thread, so no Android main looper is needed.
     */
    private fun rename(accountId: String, serviceId: String) = runBlocking {
        val camera = Reference.Device(dsn = "CAM1", name = "Nursery", type = DeviceTypeStrings.CAMERA_V1)
        RenameDeviceUseCase(apis.servicesApi, accountId, serviceId, camera, "Crib",
            DispatcherProvider(mainDispatcher = Dispatchers.Unconfined), recorder).execute()
    }

    @Test
    fun `a renamed camera comes back under its new name and the store is told`() {
        // The account id is the last path segment of the resource name the backend gives the new
        // account.
        val accountId = runBlocking {
            apis.accountsApi.createAccount(ApiCreateAccountRequest(
                ApiAccount(email = "ann@example.com", givenName = "Ann", familyName = "Lee"), "secret"))
                .body()!!.name!!.lastPathSegment()
        }
        // Creates a camera service for CAM1 under the display name "Nursery", so the rename has a
        // stored value to replace.
        val serviceId = runBlocking {
            apis.servicesApi.createService(accountId, ApiCreateServiceRequest(
                ApiService(ServiceType2.CAMERA, ApiServiceDevice.Camera(dsn = "CAM1"), displayName = "Nursery")))
                .body()!!.name!!.lastPathSegment()
        }

        // If the rename does not succeed, this cast throws and the test fails.
        val renamed = (rename(accountId, serviceId) as ApiResult.Success).data

        assertEquals("CAM1" to "Crib", renamed.dsn to renamed.name)
        // single() also fails the test if the account holds more or fewer than one service.
        val stored = runBlocking { apis.servicesApi.listServices(accountId).body()!!.services.single() }
        assertEquals("Crib", stored.displayName)
        // Exactly one action must be dispatched, a DidUpdateDeviceInfo for CAM1.
        assertEquals("CAM1", (dispatched.single() as DeviceInfoAction.DidUpdateDeviceInfo).deviceID)
    }

    @Test
    fun `renaming a service the backend does not hold fails and tells the store nothing`() {
        // With unknown ids the rename ends in a non-success result, and dispatched stays empty.
        assertTrue(rename("no-account", "no-service") !is ApiResult.Success)
        assertTrue(dispatched.isEmpty())
    }
}
