/*
 * Adds typed views over a stored service record, plus a reducer that picks how each action changes
 * the map of services keyed by id.
 */
package com.galbelia.owletcore.firebase.objects

import com.galbelia.owletcore.core.AccountAction
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.firebase.Reference
import app.state2.Action
import java.time.Instant

val Reference.Service.serviceStatus: ServiceStatus? get() = ServiceStatus.fromString(this.status)
val Reference.Service.serviceType: ServiceType? get() = DeviceTypeStrings.toServiceType(this.type)
/**
 * Distinct JVM names keep these functions and the property getters from clashing as same-signature
 * static methods when called from Java.
 */
@JvmName("serviceTypeOf")
fun Reference.Service.getServiceType(): ServiceType? = serviceType
@JvmName("createdAtInstantOf")
fun Reference.Service.getCreatedAtInstant(): Instant? = createdAtInstant
@JvmName("serviceTypeOfService")
fun getServiceType(service: Reference.Service?): ServiceType? = service?.serviceType
/**
 * Null or blank gives null; otherwise it parses as an ISO-8601 instant, and any parse failure also
 * gives null.
 */
val Reference.Service.createdAtInstant: Instant? get() = if (createdAt.isNullOrBlank()) null else try { Instant.parse(createdAt) } catch (ex: Exception) { null }


fun Reference.Service.setServiceStatus(value: ServiceStatus?) {
    if (value != null) {
        status = ServiceStatus.toString(value)
    }
}

/**
 * Sign-out returns a fresh empty map, and any other action type returns the state untouched.
 */
fun servicesReducer(action: Action, state: HashMap<String, Reference.Service>): HashMap<String, Reference.Service> =
    when(action) {
        is ServiceAction -> action.reduce(state)
        is AccountAction -> action.filterServices(state)
        is AuthenticationAction.DidSignOut -> HashMap()
        else -> state
    }
