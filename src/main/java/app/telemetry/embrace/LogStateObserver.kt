/*
 * Fans log messages and breadcrumbs out to a list of handler loggers and keeps them in step with
 * core state. Construction subscribes it to the store mapper, and each newState call applies
 * remote log levels, user identity, owned service types and client ID in turn. User and service
 * data collect in one shared attributes map, pushed whole to each handler that is a MetadataSink.
 * Only handlers present when a change is seen receive it.
 */
package app.telemetry.embrace

import app.logging3.CrashlyticsLogger
import app.logging3.FirebaseLogger
import app.logging3.LogLevel
import app.logging3.Logger
import app.logging3.LoggingLevels
import app.logging3.MetadataSink
import app.state.AuthState
import app.state2.CoreState
import app.state2.StateSubscriber
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.getServiceType
import com.galbelia.owletcore.redux.StoreMapper

class LogStateObserver<StateImplementation>(private val mapper: StoreMapper<CoreState, StateImplementation>) :
    Logger, StateSubscriber<CoreState> {
    /**
     * Last client ID pushed to handlers; it stays null until a state arrives while at least one
     * handler exists.
     */
    private var clientId: String? = null
    /**
     * Last applied remote levels; an incoming LoggingLevels equal to this one is ignored.
     */
    private var levels = LoggingLevels()
    private var userState: AuthState = AuthState.SignedOut()
    /**
     * Service keys seen so far; the flags are recomputed only when a key not in this set appears.
     */
    private val knownServices = hashSetOf<String>()
    /**
     * Shared by updateUser and updateServiceAttributes, so each push carries the uid,
     * authenticated and has_* entries gathered so far.
     */
    private val attributes = HashMap<String, String>()

    private val handlers = arrayListOf<Logger>()

    init {
        mapper.subscribe(this)
    }

    /**
     * Not consulted by log2 or leaveBreadcrumb; filtering uses each handler's own level.
     */
    override var level: LogLevel = LogLevel.Verbose

    private fun updateServiceAttributes(state: CoreState) {
        // With containsAll, removed services never trigger a recompute: known {a, b} with current
        // {a} returns here, while current {a, c} adds c and recomputes.
        if (knownServices.containsAll(state.firebaseDatabase.services.keys)) {
            return
        }

        knownServices += state.firebaseDatabase.services.keys

        // Each flag is "true" when at least one current service has that type, judged over all
        // current services rather than only the new keys.
        attributes["has_smartSock3"] =
            state.firebaseDatabase.services.values.any { getServiceType(it) is ServiceType.SmartSock3 }.toString()
        attributes["has_smartSock"] =
            state.firebaseDatabase.services.values.any { getServiceType(it) is ServiceType.SmartSock }.toString()
        attributes["has_smartSock3Sleep"] =
            state.firebaseDatabase.services.values.any { getServiceType(it) is ServiceType.PrileNix }.toString()
        attributes["has_owletCam"] =
            state.firebaseDatabase.services.values.any { getServiceType(it) is ServiceType.Camera }.toString()
        attributes["has_owletCam2"] =
            state.firebaseDatabase.services.values.any { getServiceType(it) is ServiceType.CameraV2 }.toString()

        handlers.forEach { handler ->
            if (handler is MetadataSink) {
                handler.addMetadata(attributes)
            }
        }
    }

    private fun updateClientId(state: CoreState) {
        if (clientId != state.sharedPreferencesState.clientId) {
            // Run if we have any handlers
            if (handlers.isNotEmpty()) {
                // clientId is stored only here, so while there are no handlers the mismatch
                // remains and a later state retries the push.
                clientId = state.sharedPreferencesState.clientId

                handlers.forEach { handler ->
                    if (handler is MetadataSink) {
                        handler.addMetadata(hashMapOf("Client ID" to state.sharedPreferencesState.clientId))
                    }
                }
            }
        }
    }

    private fun updateLogLevels(levels: LoggingLevels) {
        // Levels are cached even when there are no handlers, so a handler added later keeps its
        // own level until the remote levels change again.
        if (levels == this.levels) {
            return
        }
        this.levels = levels

        // Only FirebaseLogger and CrashlyticsLogger handlers are retuned; any other handler keeps
        // its level.
        handlers.forEach { handler ->
            when (handler) {
                is FirebaseLogger -> {
                    handler.level = levels.firebase
                }
                is CrashlyticsLogger -> {
                    handler.level = levels.crashlytics
                }
            }
        }
    }


    private fun updateUser(state: CoreState) {
        val user = state.currentUser
        if (user?.id.isNullOrEmpty()) {
            // do nothing: there's no user to update
            return
        }
        // Whole authentication values are compared, so a new AuthState for the same user still
        // pushes fresh uid and authenticated entries.
        if (state.authentication == userState) {
            // do nothing: the user hasn't changed
            return
        }
        userState = state.authentication
        // user is non-null here because its id passed the emptiness check above.
        attributes["uid"] = user?.id.toString()
        attributes["authenticated"] = (userState is AuthState.Success).toString()
        handlers.forEach { handler ->
            if (handler is MetadataSink) {
                handler.addMetadata(attributes)
            }
        }
    }

    override fun leaveBreadcrumb(breadcrumb: String) {
        handlers.forEach { handler ->
            if (handler.level <= LogLevel.Info) {
                handler.leaveBreadcrumb(breadcrumb)
            }
        }
    }

    override fun log2(level: LogLevel, message: String, metadata: Map<String, Any?>?) {
        handlers.forEach { handler ->
            if (handler.level <= level) {
                handler.log2(level, message, metadata)
            }
        }
    }

    /**
     * Each step returns early when nothing it tracks has changed.
     */
    override fun newState(state: CoreState) {
        updateLogLevels(state.remoteConfigState.loggingLevels)
        updateUser(state)
        updateServiceAttributes(state)
        updateClientId(state)
    }

    /**
     * There is no duplicate check, and metadata already pushed is not replayed; the new handler
     * sees only later changes.
     */
    fun addHandler(logHandler: Logger) {
        handlers.add(logHandler)
    }
}
