/*
 * Checks the lookups that lead from a device's DSN to its device, its service and the child that
 * service watches. They run on a small AppState with two services, two devices and one monitoree.
 * A service points to its device through deviceKey and to its children through the keys of
 * serviceUserKeys.
 */
package app.util

import app.state.AppState
import com.galbelia.owletcore.firebase.Reference
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class DeviceSelectorsTest {

    private val child = Reference.Monitoree(id = "child-1", firstName = "Ann")
    private val cameraService = Reference.Service(id = "service-1", serviceUserKeys = hashMapOf("child-1" to true), deviceKey = "device-1")
    private val camera = Reference.Device(id = "device-1", dsn = "DSN-1")
    private val unassigned = Reference.Device(id = "device-2", dsn = "DSN-2")
    /**
     * service-2 points to device-3, which is not in devices, and has no user keys; device-2 has no
     * service pointing to it.
     */
    private val database = AppState(
        services = hashMapOf("service-1" to cameraService, "service-2" to Reference.Service(id = "service-2", deviceKey = "device-3")),
        devices = hashMapOf("device-1" to camera, "device-2" to unassigned),
        monitorees = hashMapOf("child-1" to child)
    )

    @Test
    fun `a device's dsn leads to its service and the child it watches`() {
        assertSame(camera, database.findDeviceByDsn("DSN-1"))
        assertSame(cameraService, database.findServiceByDsn("DSN-1"))
        assertSame(cameraService, database.findServiceByDeviceKey("device-1"))
        // Called here as a top-level function taking the state; the other test uses the extension
        // form.
        assertSame(child, findMonitoreeByServiceKey(database, cameraService.id))
    }

    @Test
    fun `unknown, unassigned and childless lookups give null`() {
        assertNull(database.findServiceByDsn("DSN-9"))
        // DSN-2 belongs to a known device that no service's deviceKey points to.
        assertNull(database.findServiceByDsn("DSN-2"))
        assertNull(database.findMonitoreeByServiceKey(null))
        // service-2 exists but has no children in serviceUserKeys.
        assertNull(database.findMonitoreeByServiceKey("service-2"))
        assertNull(database.findMonitoreeByServiceKey("service-9"))
    }
}
