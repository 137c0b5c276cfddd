/*
 * Store middleware that drops service updates whose type does not suit the running app before they
 * reach the next dispatcher. A single update is either passed on unchanged or swallowed, while a
 * bulk update is re-dispatched as a new action holding only the allowed entries. Every other
 * action passes through untouched.
 */
package app.state3

import app.state2.Action
import app.state2.NextDispatcher
import app.state2.Store
import app.state2.StoreMiddleware
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.getServiceType

class ServiceFilterMiddleware(
  private val isCareApp: () -> Boolean,
  private val isDreamApp: () -> Boolean
) : StoreMiddleware<AppState2> {

  /**
   * Smart sock types need isCareApp and PrileNix needs isDreamApp; a null service or any other
   * type passes. Both flags are invoked on each call rather than cached.
   */
  private fun isServiceAllowed(service: Reference.Service?): Boolean {
    val serviceType = service?.getServiceType()

    return when (serviceType) {
      is ServiceType.SmartSock, is ServiceType.SmartSock3 -> isCareApp()
      is ServiceType.PrileNix -> isDreamApp()
      else -> true
    }
  }

  override fun dispatch(
    store: Store<AppState2>,
    action: Action,
    next: NextDispatcher
  ) {
    when (action) {
      is ServiceAction.DidUpdateService -> {
        if (isServiceAllowed(action.service)) {
          next.dispatch(action)
        }
      }

      is ServiceAction.DidUpdateAllServices -> {
        val filteredServices = action.serviceMap.filterValues { isServiceAllowed(it) }
        next.dispatch(ServiceAction.DidUpdateAllServices(filteredServices))
      }

      else -> next.dispatch(action)
    }
  }
}
