/*
 * Keeps Firebase Realtime Database listeners and pending writes in step with the app's state
 * store. Each new CoreState goes through newState, which first calls updateReferences and then
 * updateWriteReferences. updateReferences builds the wanted reference list from authentication,
 * accounts and claims. It attaches a value listener to each reference it does not already hold,
 * and each listener decodes snapshots into Reference objects and dispatches store actions. It
 * detaches listeners for references that are no longer wanted. updateWriteReferences writes each
 * pending write reference once and dispatches Success or Failure. Both methods mutate the two
 * tracking lists and are @Synchronized on the manager.
 */
package com.galbelia.owletcore.firebase.managers

import app.network.AuthStateLogger
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.ValueEventListener
import com.galbelia.owletcore.core.AccountAction
import com.galbelia.owletcore.core.FirebaseDatabaseAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.WriteAction
import com.galbelia.owletcore.firebase.WriteReference
import com.galbelia.owletcore.firebase.claims.ClaimsState
import com.galbelia.owletcore.firebase.getDatabaseReference
import com.galbelia.owletcore.firebase.objects.AppLoggingAction
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.MonitoreeType
import com.galbelia.owletcore.firebase.objects.NotificationsHistoryAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.owletcore.firebase.objects.UserAction
import com.galbelia.owletcore.firebase.objects.monitoreeType
import com.galbelia.owletcore.redux.StoreMapper
import kotlin.reflect.KClass
import app.logging3.LogRouter as DebugLog
import app.state2.CoreState
import app.state2.StateSubscriber
import com.google.firebase.FirebaseApp
import com.galbelia.owletcore.firebase.objects.ServiceNotificationsHistory
import com.galbelia.owletcore.firebase.objects.getMonitoreeType
import app.logging3.LogRouter
import app.state.AuthState
import app.state.ClipEvent

/**
 * Subscribes itself to the mapper and reacts to every published CoreState; the mapper is also the
 * target of every action dispatched from listener callbacks and write tasks.
 */
class FirebaseDatabaseManager<StateImplementation>(var mapper: StoreMapper<CoreState, StateImplementation>) : StateSubscriber<CoreState> {

    /**
     * References that currently have, or had, a listener registered by this manager. They are
     * compared by equality against each newly derived list, so adds and removals are computed as a
     * diff rather than a full re-registration.
     */
    private var references = arrayListOf<Reference>()
    /**
     * Write references already sent to the database. An entry stays here while the state still
     * lists it in toWrite, which stops it from being written again on every new state.
     */
    private var writeReferences = arrayListOf<WriteReference>()

    /**
     * Registering in init means the manager starts reacting as soon as it is constructed; there is
     * no separate start call.
     */
    init {
        // From here on the mapper delivers states to newState.
        mapper.subscribe(this)
    }

    /**
     * Removes whole reference kinds from the list in place, driven by the three claim flags.
     * Because it mutates the argument, it must run on the freshly derived list before that list is
     * diffed against the tracked one.
     */
    private fun filterForCleo(
        references: ArrayList<Reference>,
        claims: ClaimsState
    ) {
        // With the accounts claim set, user references are dropped. For example, a list
        // [AppLogging, User, Account] becomes [AppLogging, Account].
        if (claims.cleoAccounts.value) {
            references.removeIf { it is Reference.User }
        }

        // The services claim removes both service and device references, so neither gets a
        // listener.
        if (claims.cleoServices.value) {
            references.removeIf { it is Reference.Service || it is Reference.Device }
        }

        // The profiles claim drops monitoree references; notifications history references built
        // from the same keys are not affected.
        if (claims.cleoProfiles.value) {
            references.removeIf { it is Reference.Monitoree }
        }
    }

    /**
     * Diffs the wanted references against the tracked ones, registers listeners for additions,
     * detaches listeners for removals and then replaces the tracked list. It runs under the
     * manager's lock together with updateWriteReferences, so the two lists are not mutated
     * concurrently from two newState calls.
     */
    @Synchronized
    private fun updateReferences(state: CoreState) {
        // Logs the auth change only when an app, its auth object and a signed-in user are all
        // present; otherwise the nested lets skip the logging silently.
        getFirebaseApp(state)?.let { firebaseApp ->
            getFirebaseAuth(firebaseApp)?.let { firebaseAuth ->
                firebaseAuth.currentUser?.let { firebaseUser ->
                    AuthStateLogger.logAuthChange(state.authentication, firebaseUser)
                }
            }
        }

        // The getter builds a new ArrayList on each access, so the in-place filtering below
        // changes this list only and not anything stored in the state.
        val newReferences = getReferences(state)

        // Filtering before the equality check means that when a claim flag turns on, the matching
        // references count as removed and their listeners get detached.
        filterForCleo(newReferences, state.claims)

        // Without a Firebase app, only drop the references that are no longer requested
        val firebaseApp = getFirebaseApp(state)
        // Without an app, unwanted entries are only dropped from the tracked list. No listener is
        // detached here because resolving a database reference needs the app.
        if (null == firebaseApp) {
            references
                .filter { newReferences.contains(it).not() }
                .forEach { removeReference ->
                    references.remove(removeReference)
                }
            // Additions are skipped entirely in this case; they are picked up on a later state
            // once an app exists, since they are still missing from the tracked list.
            return
        }

        // Early out if the two sets are equal
        if (newReferences == references) return

        // The list equality above is order-sensitive, so the same references in a new order also
        // reach this loop. In that case nothing is added, because contains finds every entry.
        newReferences.forEach { newReference ->
            if (!references.contains(newReference)) {
                // Each reference is added to the tracked list before its listener is created. A
                // duplicate later in newReferences, such as the same monitoree key under two
                // accounts, then finds the first copy and is skipped, so each distinct reference
                // gets one listener.
                DebugLog.debug("Adding Reference", hashMapOf("reference" to newReference))

                references.add(newReference)

                // App logging listener: a missing snapshot dispatches null, so the store value is
                // cleared rather than left stale.
                if (newReference is Reference.AppLogging) {
                    // The listener is stored on the reference itself; removeEventListener later
                    // reads it back from there to detach it.
                    newReference.valueEventListener = object : ValueEventListener {
                        override fun onDataChange(snapshot: DataSnapshot) {
                            // The snapshot and class are printed to standard output on every
                            // change, in addition to any DebugLog output.
                            print(snapshot)
                            println(Reference.AppLogging::class)

                            // Decoding is shared across all listener types. The when subject is
                            // this listener's own class, so the branch matching that class decides
                            // the decode. The Monitoree and User branches each match only their
                            // own class, so for AppLogging the else branch decodes the snapshot
                            // directly. The result is then cast to the expected nullable type.
                            val appLogging : Reference.AppLogging? = (if (snapshot.exists()) {
                                // The KClass<*> cast lets the fixed class be compared against
                                // other Reference classes in the branches below.
                                when (Reference.AppLogging::class as KClass<*>) {
                                    Reference.Monitoree::class -> snapshot.getValue(Reference.Monitoree::class.java)?.monitoreeType?.let { monitoreeType ->
                                        when (monitoreeType) {
                                            MonitoreeType.Child -> snapshot.getValue(Reference.Monitoree.ChildMonitoree::class.java)
                                            MonitoreeType.Mom -> snapshot.getValue(Reference.Monitoree.MomMonitoree::class.java)
                                        }
                                    }
                                    // A DatabaseException from the typed User decode is logged,
                                    // and the user is then rebuilt field by field from the
                                    // snapshot's children.
                                    Reference.User::class -> try {
                                        snapshot.getValue(Reference.User::class.java)
                                    } catch (e: DatabaseException) {
                                        DebugLog.error("Firebase Database onDataChange error", hashMapOf(
                                            "error" to (e.message ?: ""),
                                            "referenceType" to "Reference.User"
                                        ))
                                        // The email child must be a String; otherwise
                                        // requireNotNull(null) throws IllegalArgumentException out
                                        // of onDataChange. Every other text field falls back to an
                                        // empty string, and birthdate stays null unless it is a
                                        // Double.
                                        Reference.User(
                                            email = snapshot.child("email").value as? String ?: requireNotNull(null),
                                            firstName = snapshot.child("firstName").value as? String ?: "",
                                            lastName = snapshot.child("lastName").value as? String ?: "",
                                            phone = snapshot.child("phone").value as? String ?: "",
                                            country = snapshot.child("country").value as? String ?: "",
                                            state = snapshot.child("state").value as? String ?: "",
                                            city = snapshot.child("city").value as? String ?: "",
                                            zip = snapshot.child("zip").value as? String ?: "",
                                            birthdate = snapshot.child("birthdate").value as? Double
                                        )
                                    }
                                    else -> snapshot.getValue(Reference.AppLogging::class.java)
                                }
                            } else {
                                // A snapshot that does not exist yields null; the id assignment
                                // below is then skipped, since null matches none of its branches.
                                null
                            }) as Reference.AppLogging?

                            when (val value: Any? = appLogging) {
                                is Reference.Monitoree -> value.id = snapshot.key!!
                                is Reference.User -> value.id = snapshot.key!!
                                is Reference.Account -> value.id = snapshot.key!!
                                is Reference.Device -> value.id = snapshot.key!!
                                is Reference.Service -> value.id = snapshot.key!!
                                is Reference.NotificationsHistory -> {
                                    // Ids are not part of the decoded body. They come from the
                                    // snapshot key, and the !! throws only for a snapshot with no
                                    // key.
                                    value.id = snapshot.key!!
                                    // Notifications history also needs its nested per-service maps
                                    // parsed from the snapshot's children, which the plain
                                    // getValue decode does not provide.
                                    value.serviceNotificationsHistory = snapshot.toServiceNotificationsHistory()

                                }
                            }
                            // Dispatches on every change, including null for a missing node.
                            mapper.dispatch(AppLoggingAction.UpdateLogging(appLogging))
                        }

                        // On cancellation, such as a permission failure, the stack trace is
                        // printed and null is dispatched, so the store drops the logging value.
                        override fun onCancelled(error: DatabaseError) {
                            error.toException().printStackTrace()
                            mapper.dispatch(AppLoggingAction.UpdateLogging(null))
                        }
                    }
                    // If no database reference can be resolved, the listener stays stored on the
                    // reference but is never attached, and the reference still counts as tracked.
                    getDatabaseReference(newReference, firebaseApp)?.addValueEventListener(newReference.valueEventListener!!)
                }

                // User listener: the User branch of the shared decode matches here, so the typed
                // decode with its field-by-field fallback is what runs.
                if (newReference is Reference.User) {
                    // A new listener object is created per reference, and each one captures
                    // newReference for the dispatches below.
                    newReference.valueEventListener = object : ValueEventListener {
                        override fun onDataChange(snapshot: DataSnapshot) {
                            print(snapshot)
                            println(Reference.User::class)

                            // For a node with an email but malformed other fields, the fallback
                            // still yields a User. For example, a numeric phone becomes "" because
                            // the as? String cast fails.
                            val user : Reference.User? = (if (snapshot.exists()) {
                                when (Reference.User::class as KClass<*>) {
                                    Reference.Monitoree::class -> snapshot.getValue(Reference.Monitoree::class.java)?.monitoreeType?.let { monitoreeType ->
                                        when (monitoreeType) {
                                            MonitoreeType.Child -> snapshot.getValue(Reference.Monitoree.ChildMonitoree::class.java)
                                            MonitoreeType.Mom -> snapshot.getValue(Reference.Monitoree.MomMonitoree::class.java)
                                        }
                                    }
                                    Reference.User::class -> try {
                                        snapshot.getValue(Reference.User::class.java)
                                    } catch (e: DatabaseException) {
                                        DebugLog.error("Firebase Database onDataChange error", hashMapOf(
                                            "error" to (e.message ?: ""),
                                            "referenceType" to "Reference.User"
                                        ))
                                        // The email must be present as a string, or requireNotNull
                                        // throws; the other eight fields take defaults.
                                        Reference.User(
                                            email = snapshot.child("email").value as? String ?: requireNotNull(null),
                                            firstName = snapshot.child("firstName").value as? String ?: "",
                                            lastName = snapshot.child("lastName").value as? String ?: "",
                                            phone = snapshot.child("phone").value as? String ?: "",
                                            country = snapshot.child("country").value as? String ?: "",
                                            state = snapshot.child("state").value as? String ?: "",
                                            city = snapshot.child("city").value as? String ?: "",
                                            zip = snapshot.child("zip").value as? String ?: "",
                                            birthdate = snapshot.child("birthdate").value as? Double
                                        )
                                    }
                                    else -> snapshot.getValue(Reference.User::class.java)
                                }
                            } else {
                                // Missing user nodes produce null, which is dispatched as
                                // UpdateUser(null).
                                null
                            }) as Reference.User?

                            when (val value: Any? = user) {
                                is Reference.Monitoree -> value.id = snapshot.key!!
                                is Reference.User -> value.id = snapshot.key!!
                                is Reference.Account -> value.id = snapshot.key!!
                                is Reference.Device -> value.id = snapshot.key!!
                                is Reference.Service -> value.id = snapshot.key!!
                                is Reference.NotificationsHistory -> {
                                    value.id = snapshot.key!!
                                    value.serviceNotificationsHistory = snapshot.toServiceNotificationsHistory()
                                }
                            }
                            // Sends the decoded user, or null, to the store on every change.
                            mapper.dispatch(UserAction.UpdateUser(user))
                        }

                        override fun onCancelled(error: DatabaseError) {
                            error.toException().printStackTrace()
                            // A cancelled user listener also clears the user in the store.
                            mapper.dispatch(UserAction.UpdateUser(null))
                        }
                    }
                    getDatabaseReference(newReference, firebaseApp)?.addValueEventListener(newReference.valueEventListener!!)
                }

                // Service listener: decoded through the else branch into Reference.Service.
                if (newReference is Reference.Service) {
                    newReference.valueEventListener = object : ValueEventListener {
                        override fun onDataChange(snapshot: DataSnapshot) {
                            print(snapshot)
                            println(Reference.Service::class)

                            // The Monitoree and User branches match only their own classes, so the
                            // service snapshot is decoded directly into Reference.Service.
                            val service : Reference.Service? = (if (snapshot.exists()) {
                                when (Reference.Service::class as KClass<*>) {
                                    Reference.Monitoree::class -> snapshot.getValue(Reference.Monitoree::class.java)?.monitoreeType?.let { monitoreeType ->
                                        when (monitoreeType) {
                                            MonitoreeType.Child -> snapshot.getValue(Reference.Monitoree.ChildMonitoree::class.java)
                                            MonitoreeType.Mom -> snapshot.getValue(Reference.Monitoree.MomMonitoree::class.java)
                                        }
                                    }
                                    Reference.User::class -> try {
                                        snapshot.getValue(Reference.User::class.java)
                                    } catch (e: DatabaseException) {
                                        DebugLog.error("Firebase Database onDataChange error", hashMapOf(
                                            "error" to (e.message ?: ""),
                                            "referenceType" to "Reference.User"
                                        ))
                                        Reference.User(
                                            email = snapshot.child("email").value as? String ?: requireNotNull(null),
                                            firstName = snapshot.child("firstName").value as? String ?: "",
                                            lastName = snapshot.child("lastName").value as? String ?: "",
                                            phone = snapshot.child("phone").value as? String ?: "",
                                            country = snapshot.child("country").value as? String ?: "",
                                            state = snapshot.child("state").value as? String ?: "",
                                            city = snapshot.child("city").value as? String ?: "",
                                            zip = snapshot.child("zip").value as? String ?: "",
                                            birthdate = snapshot.child("birthdate").value as? Double
                                        )
                                    }
                                    else -> snapshot.getValue(Reference.Service::class.java)
                                }
                            } else {
                                // A service node that does not exist becomes null here.
                                null
                            }) as Reference.Service?

                            when (val value: Any? = service) {
                                is Reference.Monitoree -> value.id = snapshot.key!!
                                is Reference.User -> value.id = snapshot.key!!
                                is Reference.Account -> value.id = snapshot.key!!
                                is Reference.Device -> value.id = snapshot.key!!
                                is Reference.Service -> value.id = snapshot.key!!
                                is Reference.NotificationsHistory -> {
                                    value.id = snapshot.key!!
                                    value.serviceNotificationsHistory = snapshot.toServiceNotificationsHistory()
                                }
                            }
                            // Unlike the user and account listeners, a missing service node
                            // dispatches nothing.
                            if (service != null) {
                                // The action is keyed by the id of the reference the listener was
                                // created for, not by the decoded value's id, although both come
                                // from the same key.
                                mapper.dispatch(ServiceAction.DidUpdateService((newReference as Reference.Service).id, service))
                            }
                        }

                        // Cancellation only prints the error; no action reaches the store.
                        override fun onCancelled(error: DatabaseError) {
                            error.toException().printStackTrace()
                        }
                    }
                    getDatabaseReference(newReference, firebaseApp)?.addValueEventListener(newReference.valueEventListener!!)
                }

                // Monitoree listener: the Monitoree branch of the decode matches its own class
                // here.
                if (newReference is Reference.Monitoree) {
                    newReference.valueEventListener = object : ValueEventListener {
                        override fun onDataChange(snapshot: DataSnapshot) {
                            print(snapshot)
                            println(Reference.Monitoree::class)

                            // Two decodes happen. The first reads the node as the base Monitoree
                            // type to learn its monitoreeType, and the second decodes the node as
                            // the matching subclass, ChildMonitoree or MomMonitoree.
                            val monitoree : Reference.Monitoree? = (if (snapshot.exists()) {
                                when (Reference.Monitoree::class as KClass<*>) {
                                    // If the base decode returns null, or its type is null, the
                                    // whole result is null and nothing is dispatched.
                                    Reference.Monitoree::class -> snapshot.getValue(Reference.Monitoree::class.java)?.monitoreeType?.let { monitoreeType ->
                                        when (monitoreeType) {
                                            MonitoreeType.Child -> snapshot.getValue(Reference.Monitoree.ChildMonitoree::class.java)
                                            MonitoreeType.Mom -> snapshot.getValue(Reference.Monitoree.MomMonitoree::class.java)
                                        }
                                    }
                                    Reference.User::class -> try {
                                        snapshot.getValue(Reference.User::class.java)
                                    } catch (e: DatabaseException) {
                                        DebugLog.error("Firebase Database onDataChange error", hashMapOf(
                                            "error" to (e.message ?: ""),
                                            "referenceType" to "Reference.User"
                                        ))
                                        Reference.User(
                                            email = snapshot.child("email").value as? String ?: requireNotNull(null),
                                            firstName = snapshot.child("firstName").value as? String ?: "",
                                            lastName = snapshot.child("lastName").value as? String ?: "",
                                            phone = snapshot.child("phone").value as? String ?: "",
                                            country = snapshot.child("country").value as? String ?: "",
                                            state = snapshot.child("state").value as? String ?: "",
                                            city = snapshot.child("city").value as? String ?: "",
                                            zip = snapshot.child("zip").value as? String ?: "",
                                            birthdate = snapshot.child("birthdate").value as? Double
                                        )
                                    }
                                    else -> snapshot.getValue(Reference.Monitoree::class.java)
                                }
                            } else {
                                // A missing node yields null, and no action is sent.
                                null
                            }) as Reference.Monitoree?

                            when (val value: Any? = monitoree) {
                                is Reference.Monitoree -> value.id = snapshot.key!!
                                is Reference.User -> value.id = snapshot.key!!
                                is Reference.Account -> value.id = snapshot.key!!
                                is Reference.Device -> value.id = snapshot.key!!
                                is Reference.Service -> value.id = snapshot.key!!
                                is Reference.NotificationsHistory -> {
                                    value.id = snapshot.key!!
                                    value.serviceNotificationsHistory = snapshot.toServiceNotificationsHistory()
                                }
                            }
                            if (monitoree != null) {
                                // The action uses the id just copied from the snapshot key into
                                // the decoded monitoree.
                                mapper.dispatch(MonitoreeAction.DidUpdateMonitoree(monitoree.id, monitoree))
                            }
                        }

                        override fun onCancelled(error: DatabaseError) {
                            // Cancellation is only printed, which matches the service listener.
                            error.toException().printStackTrace()
                        }
                    }
                    getDatabaseReference(newReference, firebaseApp)?.addValueEventListener(newReference.valueEventListener!!)
                }

                // Avatars get no listener. On the pass that first adds this reference, a new child
                // with a generated key is pushed under the resolved location, holding the avatar
                // reference's fields.
                if (newReference is Reference.Avatar) {
                    // The push runs only when a database reference resolves. The write's outcome
                    // is not observed.
                    getDatabaseReference(newReference, firebaseApp)?.let {
                        it.push().setValue(newReference)
                    }

                    // AvatarUpdated is dispatched as soon as the write is issued, without waiting
                    // for it to complete, and even when no database reference resolved.
                    mapper.dispatch(FirebaseDatabaseAction.AvatarUpdated)
                }

                // If "newReference" is an Account, then register an event listener for it.
                if (newReference is Reference.Account) {
                    // Account listener: decoded through the else branch directly into
                    // Reference.Account.
                    newReference.valueEventListener = object : ValueEventListener {
                        override fun onDataChange(snapshot: DataSnapshot) {
                            print(snapshot)
                            println(Reference.Account::class)

                            // The Account class matches neither the Monitoree nor the User branch,
                            // so getValue into Reference.Account does the decode.
                            val account : Reference.Account? = (if (snapshot.exists()) {
                                when (Reference.Account::class as KClass<*>) {
                                    Reference.Monitoree::class -> snapshot.getValue(Reference.Monitoree::class.java)?.monitoreeType?.let { monitoreeType ->
                                        when (monitoreeType) {
                                            MonitoreeType.Child -> snapshot.getValue(Reference.Monitoree.ChildMonitoree::class.java)
                                            MonitoreeType.Mom -> snapshot.getValue(Reference.Monitoree.MomMonitoree::class.java)
                                        }
                                    }
                                    Reference.User::class -> try {
                                        snapshot.getValue(Reference.User::class.java)
                                    } catch (e: DatabaseException) {
                                        DebugLog.error("Firebase Database onDataChange error", hashMapOf(
                                            "error" to (e.message ?: ""),
                                            "referenceType" to "Reference.User"
                                        ))
                                        Reference.User(
                                            email = snapshot.child("email").value as? String ?: requireNotNull(null),
                                            firstName = snapshot.child("firstName").value as? String ?: "",
                                            lastName = snapshot.child("lastName").value as? String ?: "",
                                            phone = snapshot.child("phone").value as? String ?: "",
                                            country = snapshot.child("country").value as? String ?: "",
                                            state = snapshot.child("state").value as? String ?: "",
                                            city = snapshot.child("city").value as? String ?: "",
                                            zip = snapshot.child("zip").value as? String ?: "",
                                            birthdate = snapshot.child("birthdate").value as? Double
                                        )
                                    }
                                    else -> snapshot.getValue(Reference.Account::class.java)
                                }
                            } else {
                                // A missing account node becomes null, and that null is still
                                // dispatched below.
                                null
                            }) as Reference.Account?

                            when (val value: Any? = account) {
                                is Reference.Monitoree -> value.id = snapshot.key!!
                                is Reference.User -> value.id = snapshot.key!!
                                is Reference.Account -> value.id = snapshot.key!!
                                is Reference.Device -> value.id = snapshot.key!!
                                is Reference.Service -> value.id = snapshot.key!!
                                is Reference.NotificationsHistory -> {
                                    value.id = snapshot.key!!
                                    value.serviceNotificationsHistory = snapshot.toServiceNotificationsHistory()
                                }
                            }

                            // Dispatches the reference's id with the decoded account or null, so a
                            // deleted account node is reported to the store as null.
                            mapper.dispatch(AccountAction.DidUpdateAccount(newReference.id, account))
                        }

                        override fun onCancelled(error: DatabaseError) {
                            error.toException().printStackTrace()
                            // A cancelled account listener reports null for the same id.
                            mapper.dispatch(AccountAction.DidUpdateAccount(newReference.id, null))
                        }
                    }
                    getDatabaseReference(newReference, firebaseApp)?.addValueEventListener(newReference.valueEventListener!!)
                }

                // Device listener: decoded directly into Reference.Device, then logged and
                // dispatched.
                if (newReference is Reference.Device) {
                    newReference.valueEventListener = object : ValueEventListener {
                        override fun onDataChange(snapshot: DataSnapshot) {
                            print(snapshot)
                            println(Reference.Device::class)

                            // The else branch applies to Device, so the node is decoded straight
                            // into Reference.Device.
                            val device : Reference.Device? = (if (snapshot.exists()) {
                                when (Reference.Device::class as KClass<*>) {
                                    Reference.Monitoree::class -> snapshot.getValue(Reference.Monitoree::class.java)?.monitoreeType?.let { monitoreeType ->
                                        when (monitoreeType) {
                                            MonitoreeType.Child -> snapshot.getValue(Reference.Monitoree.ChildMonitoree::class.java)
                                            MonitoreeType.Mom -> snapshot.getValue(Reference.Monitoree.MomMonitoree::class.java)
                                        }
                                    }
                                    Reference.User::class -> try {
                                        snapshot.getValue(Reference.User::class.java)
                                    } catch (e: DatabaseException) {
                                        DebugLog.error("Firebase Database onDataChange error", hashMapOf(
                                            "error" to (e.message ?: ""),
                                            "referenceType" to "Reference.User"
                                        ))
                                        Reference.User(
                                            email = snapshot.child("email").value as? String ?: requireNotNull(null),
                                            firstName = snapshot.child("firstName").value as? String ?: "",
                                            lastName = snapshot.child("lastName").value as? String ?: "",
                                            phone = snapshot.child("phone").value as? String ?: "",
                                            country = snapshot.child("country").value as? String ?: "",
                                            state = snapshot.child("state").value as? String ?: "",
                                            city = snapshot.child("city").value as? String ?: "",
                                            zip = snapshot.child("zip").value as? String ?: "",
                                            birthdate = snapshot.child("birthdate").value as? Double
                                        )
                                    }
                                    else -> snapshot.getValue(Reference.Device::class.java)
                                }
                            } else {
                                // A missing device node becomes null here and is still dispatched
                                // below.
                                null
                            }) as Reference.Device?

                            when (val value: Any? = device) {
                                is Reference.Monitoree -> value.id = snapshot.key!!
                                is Reference.User -> value.id = snapshot.key!!
                                is Reference.Account -> value.id = snapshot.key!!
                                is Reference.Device -> value.id = snapshot.key!!
                                is Reference.Service -> value.id = snapshot.key!!
                                is Reference.NotificationsHistory -> {
                                    value.id = snapshot.key!!
                                    value.serviceNotificationsHistory = snapshot.toServiceNotificationsHistory()
                                }
                            }

                            // Logs the device's dsn, or the text "null" when the device or its dsn
                            // is missing, because toString is called on the nullable value.
                            DebugLog.info("firebase_manager", hashMapOf(
                                "dsn" to device?.dsn.toString()
                            ))

                            // Dispatches on every change, including null for a missing node.
                            mapper.dispatch(DeviceInfoAction.DidUpdateDeviceInfo(newReference.id, device))
                        }

                        override fun onCancelled(error: DatabaseError) {
                            error.toException().printStackTrace()
                            // The cancellation log uses the literal "null" before a null device is
                            // dispatched for this id.
                            DebugLog.info("firebase_manager", hashMapOf(
                                "dsn" to "null"
                            ))
                            mapper.dispatch(DeviceInfoAction.DidUpdateDeviceInfo(newReference.id, null))
                        }
                    }
                    getDatabaseReference(newReference, firebaseApp)?.addValueEventListener(newReference.valueEventListener!!)
                }

                // Notifications history listener: decoded into Reference.NotificationsHistory,
                // with its nested per-service maps parsed separately.
                if (newReference is Reference.NotificationsHistory) {
                    newReference.valueEventListener = object : ValueEventListener {
                        override fun onDataChange(snapshot: DataSnapshot) {
                            print(snapshot)
                            println(Reference.NotificationsHistory::class)

                            // The else branch decodes the node directly into
                            // Reference.NotificationsHistory; the id and the parsed children are
                            // added afterwards.
                            val notificationsHistory : Reference.NotificationsHistory? = (if (snapshot.exists()) {
                                when (Reference.NotificationsHistory::class as KClass<*>) {
                                    Reference.Monitoree::class -> snapshot.getValue(Reference.Monitoree::class.java)?.monitoreeType?.let { monitoreeType ->
                                        when (monitoreeType) {
                                            MonitoreeType.Child -> snapshot.getValue(Reference.Monitoree.ChildMonitoree::class.java)
                                            MonitoreeType.Mom -> snapshot.getValue(Reference.Monitoree.MomMonitoree::class.java)
                                        }
                                    }
                                    Reference.User::class -> try {
                                        snapshot.getValue(Reference.User::class.java)
                                    } catch (e: DatabaseException) {
                                        DebugLog.error("Firebase Database onDataChange error", hashMapOf(
                                            "error" to (e.message ?: ""),
                                            "referenceType" to "Reference.User"
                                        ))
                                        Reference.User(
                                            email = snapshot.child("email").value as? String ?: requireNotNull(null),
                                            firstName = snapshot.child("firstName").value as? String ?: "",
                                            lastName = snapshot.child("lastName").value as? String ?: "",
                                            phone = snapshot.child("phone").value as? String ?: "",
                                            country = snapshot.child("country").value as? String ?: "",
                                            state = snapshot.child("state").value as? String ?: "",
                                            city = snapshot.child("city").value as? String ?: "",
                                            zip = snapshot.child("zip").value as? String ?: "",
                                            birthdate = snapshot.child("birthdate").value as? Double
                                        )
                                    }
                                    else -> snapshot.getValue(Reference.NotificationsHistory::class.java)
                                }
                            } else {
                                // A missing history node becomes null, and nothing is dispatched.
                                null
                            }) as Reference.NotificationsHistory?

                            when (val value: Any? = notificationsHistory) {
                                is Reference.Monitoree -> value.id = snapshot.key!!
                                is Reference.User -> value.id = snapshot.key!!
                                is Reference.Account -> value.id = snapshot.key!!
                                is Reference.Device -> value.id = snapshot.key!!
                                is Reference.Service -> value.id = snapshot.key!!
                                is Reference.NotificationsHistory -> {
                                    value.id = snapshot.key!!
                                    // Replaces whatever the plain decode put in this field with
                                    // the map parsed by toServiceNotificationsHistory, keyed by
                                    // child key.
                                    value.serviceNotificationsHistory = snapshot.toServiceNotificationsHistory()
                                }
                            }

                            // Dispatch action with updated notifications history data
                            if (notificationsHistory != null) {
                                // The action is keyed by the listened reference's id.
                                mapper.dispatch(NotificationsHistoryAction.DidUpdateNotificationsHistory((newReference as Reference.NotificationsHistory).id, notificationsHistory))
                            }
                        }

                        // Cancellation is only printed.
                        override fun onCancelled(error: DatabaseError) {
                            error.toException().printStackTrace()
                        }
                    }
                    getDatabaseReference(newReference, firebaseApp)?.addValueEventListener(newReference.valueEventListener!!)
                }
            }
        }

        // Remove any old references we're no longer interested in
        references
            .filterNot { newReferences.contains(it) }
            .forEach { deleteReference ->
                removeEventListener(deleteReference, firebaseApp)
            }

        // The tracked copies, in the filtered request order, become the set for the next comparison.
        references = newReferences.mapTo(arrayListOf()) { newReference -> references.firstOrNull { it == newReference } ?: newReference }
    }
    /**
     * Sends each pending write in the state's toWrite list once, then syncs writeReferences to
     * that list. A write is sent again only if it leaves toWrite and later reappears.
     */
    @Synchronized
    private fun updateWriteReferences(state: CoreState) {
        // Without an app nothing is written, and writeReferences is left unchanged, so pending
        // writes are sent on a later state that has an app.
        val firebaseApp = getFirebaseApp(state) ?: return

        // Each entry already recorded in writeReferences is skipped, so a write that stays pending
        // across many states goes out once.
        state.firebaseDatabase.writes.toWrite.forEach { writeReference ->
            if (writeReferences.contains(writeReference)) return@forEach

            // If no database reference resolves, the write is not sent, but it is still recorded
            // below, so it is not retried while it stays in toWrite.
            getDatabaseReference(writeReference, firebaseApp)?.let { databaseReference ->
                DebugLog.debug("UpdateWriteReferences -- DatabaseReference", hashMapOf("reference" to databaseReference))
                // DeleteMonitoree writes null, which removes the node; every other write stores
                // the write reference object itself at that location.
                val task : Task<Void> = when (writeReference) {
                    is WriteReference.DeleteReference.DeleteMonitoree -> databaseReference.setValue(null)
                    else -> databaseReference.setValue(writeReference)
                }
                // Success and failure are reported asynchronously through the store, so the state
                // can drop the entry from toWrite, which then removes it from writeReferences.
                task.addOnSuccessListener {
                    DebugLog.debug("UpdateWriteReferences -- SuccessListener", hashMapOf("reference" to writeReference))
                    // The key is the last path segment of the written location. orEmpty turns the
                    // null key of a root reference into an empty string.
                    mapper.dispatch(WriteAction.Success(writeReference, databaseReference.key.orEmpty()))
                }.addOnFailureListener { exception ->
                    DebugLog.debug("UpdateWriteReferences -- FailureListener", hashMapOf("exception" to exception))
                    // Failures carry both the exception and the write, so the state can decide
                    // whether to retry or drop it.
                    mapper.dispatch(WriteAction.Failure(exception, writeReference))
                }
            }
        }

        // Records the writes handled above. Entries whose reference did not resolve are recorded
        // too.
        writeReferences.addAll(state.firebaseDatabase.writes.toWrite.filterNot { writeReferences.contains(it) })
        // Forgets writes the state no longer lists. For example, with writeReferences [A, B] and
        // toWrite [B, C], after both steps the list is [B, C].
        writeReferences.removeAll {
            if (state.firebaseDatabase.writes.toWrite.contains(it).not()) {
                DebugLog.debug("UpdateWriteReferences -- writeReferences.remove", hashMapOf("reference" to it))
                true
            } else {
                false
            }
        }
    }

    /**
     * Entry point from the mapper for each published state. References are synced before writes,
     * and the two runs share no data beyond the state.
     */
    override fun newState(state: CoreState) {
        updateReferences(state)
        updateWriteReferences(state)
    }

    companion object {
        private const val FCM_PHONE_TYPE = "android"
    }
}

/** The manager's call form for CoreState.references (below). */
@JvmName("getReferencesOf") private fun getReferences(state: CoreState): ArrayList<Reference> = state.references

/**
 * Adds an account reference for the signed-in uid; adds nothing if the app, its auth or the uid is
 * missing.
 */
private fun CoreState.addAccountReferences(references: ArrayList<Reference>) {
    val firebaseApp = this.firebaseApp ?: return
    val firebaseAuth = firebaseApp.firebaseAuth ?: return
    val uid = firebaseAuth.uid ?: return
    references.add(Reference.Account(uid))
}

/**
 * Device references come from two sources, and both are skipped unless authentication is Success.
 */
private fun CoreState.addDeviceReferences(references: ArrayList<Reference>) {
    if (authentication !is AuthState.Success) return
    firebaseDatabase.services.values.forEach {
        // Every service's deviceKey is added without a duplicate check.
        references.add(Reference.Device(it.deviceKey))
    }
    firebaseDatabase.devices.values.forEach {
        // Entries in the devices map that are null, or have a null id, are skipped.
        val id = it?.id ?: return@forEach
        // Device ids that are already present as device references are not added again. For
        // example, services with device keys A and B plus devices B and C give devices A, B and C.
        if (references.none { reference -> reference is Reference.Device && reference.id == id }) {
            references.add(Reference.Device(id))
        }
    }
}

/**
 * Adds one monitoree reference per serviceUserKeys entry of each non-null account, only under
 * Success. The same key under two accounts is added twice, and updateReferences registers it once.
 */
private fun CoreState.addMonitorees(references: ArrayList<Reference>) {
    if (authentication !is AuthState.Success) return
    firebaseDatabase.accountsState.accounts.values.forEach { account ->
        account ?: return@forEach
        account.serviceUserKeys.entries.forEach { entry ->
            references.add(Reference.Monitoree(entry.key))
        }
    }
}

/**
 * Builds notifications history references from the same serviceUserKeys keys used for monitorees,
 * so each monitoree key gets both kinds of reference.
 */
private fun CoreState.addNotificationsHistoryReferences(references: ArrayList<Reference>) {
    if (authentication !is AuthState.Success) return
    firebaseDatabase.accountsState.accounts.values.forEach { account ->
        account ?: return@forEach
        account.serviceUserKeys.entries.forEach { entry ->
            references.add(Reference.NotificationsHistory(entry.key))
        }
    }
}

/**
 * Adds one service reference per serviceKeys entry of each non-null account, only under Success.
 */
private fun CoreState.addServicesReferences(references: ArrayList<Reference>) {
    if (authentication !is AuthState.Success) return
    firebaseDatabase.accountsState.accounts.values.forEach { account ->
        account ?: return@forEach
        account.serviceKeys.entries.forEach { entry ->
            references.add(Reference.Service(entry.key))
        }
    }
}

// Listens to this reference and passes the decoded value on, or null when cancelled or missing.
inline fun <reified T : Reference> Reference.addValueEventListener(
    firebaseApp: FirebaseApp,
    crossinline onChange: (T?) -> Unit
) {
    // The listener is stored on the receiver, so removeEventListener can detach it later.
    this.valueEventListener = object : ValueEventListener {
        // On cancellation the trace is printed and the callback receives null.
        override fun onCancelled(p0: DatabaseError) {
            p0.toException().printStackTrace()
            onChange(null)
        }

        // Decodes according to the reified T, sets the id from the snapshot key, and passes the
        // result, or null, to onChange.
        override fun onDataChange(p0: DataSnapshot) {
            print(p0)
            println(T::class)
            val any: Any? = if (p0.exists()) {
                when {
                    // For monitorees, the base type is decoded first to read its type, then the
                    // matching subclass is decoded; a null type gives null.
                    T::class == Reference.Monitoree::class -> {
                        when (p0.getValue(Reference.Monitoree::class.java)
                            ?.getMonitoreeType()) {
                            MonitoreeType.Mom -> p0.getValue(Reference.Monitoree.MomMonitoree::class.java)
                            MonitoreeType.Child -> p0.getValue(Reference.Monitoree.ChildMonitoree::class.java)
                            null -> null
                        }
                    }
                    // User nodes are decoded as a typed User; on a DatabaseException the user is
                    // rebuilt from individual children.
                    T::class == Reference.User::class -> {
                        try {
                            p0.getValue(Reference.User::class.java)
                        } catch (e: DatabaseException) {
                            val errorMap: HashMap<String, Any> =
                                hashMapOf(
                                    "error" to (e.message ?: ""),
                                    "referenceType" to "Reference.User"
                                )

                            LogRouter.logError(
                                tag = "Firebase Database onDataChange error",
                                errorMap
                            )

                            // The email child must be a string, or requireNotNull throws. The
                            // other text fields default to "", and birthdate is kept only when it
                            // is a Double.
                            Reference.User(
                                email = requireNotNull(p0.child("email").value as? String),
                                firstName = p0.child("firstName").value as? String ?: "",
                                lastName = p0.child("lastName").value as? String ?: "",
                                phone = p0.child("phone").value as? String ?: "",
                                country = p0.child("country").value as? String ?: "",
                                state = p0.child("state").value as? String ?: "",
                                city = p0.child("city").value as? String ?: "",
                                zip = p0.child("zip").value as? String ?: "",
                                birthdate = when (val timestamp = p0.child("birthdate").value) {
                                    is Double -> timestamp
                                    else -> null
                                }
                            )
                        }
                    }
                    else -> {
                        // Any other T is decoded directly as that class.
                        p0.getValue(T::class.java)
                    }
                }
            } else {
                // A snapshot that does not exist passes null to onChange.
                null
            }
            // Ids come from the snapshot key. Notifications history also gets its nested maps
            // parsed from the children.
            when (any) {
                is Reference.Monitoree -> {
                    any.id = p0.key!!
                }
                is Reference.NotificationsHistory -> {
                    any.id = p0.key!!
                    any.serviceNotificationsHistory = p0.toServiceNotificationsHistory()
                }
                is Reference.Service -> {
                    any.id = p0.key!!
                }
                is Reference.Device -> {
                    any.id = p0.key!!
                }
                is Reference.Account -> {
                    any.id = p0.key!!
                }
                is Reference.User -> {
                    any.id = p0.key!!
                }
            }
            // Because T is reified, this cast is checked against T at runtime.
            onChange(any as T?)
        }
    }
    // If no database reference resolves, the listener is stored but not attached.
    getDatabaseReference(firebaseApp)?.addValueEventListener(valueEventListener!!)
}

/**
 * Converts string keys to Long keys while keeping the values. For example, {"1700": true} becomes
 * {1700L: true}. A key that is not a decimal number makes toLong throw NumberFormatException.
 */
val Map<out String, Boolean>.asNotificationHistory: HashMap<Long, Boolean>
    get() {
        val result = HashMap<Long, Boolean>()
        this.entries.forEach {
            // A later key that parses to the same Long, such as "07" after "7", overwrites the
            // earlier entry.
            result[it.key.toLong()] = it.value
        }
        return result
    }

/**
 * Builds a new list of wanted references on each access. It is empty unless the auth state passes
 * the gate and an app, its auth and a current user uid all exist.
 */
internal val CoreState.references: ArrayList<Reference>
    get() {
        // With the signing-in references flag on, only Success and Registered build references.
        // Otherwise the sign-up, profile and verification states also pass.
        if (featureFlagState.enableSigningInReferencesConditional.value) {
            // Flag on: only Success and Registered build references, and every other state returns
            // an empty list.
            when (authentication) {
                is AuthState.SignedOut,
                is AuthState.Uninitialized,
                is AuthState.Busy,
                is AuthState.Cancelled,
                is AuthState.Idle,
                is AuthState.Failure,
                is AuthState.Loading,
                is AuthState.EmailSignUp,
                is AuthState.EmailSignIn,
                is AuthState.ProfileUpdated,
                is AuthState.PasswordResetRequested,
                is AuthState.EmailVerificationRequested,
                is AuthState.UserReloaded,
                is AuthState.Authenticated,
                is AuthState.VerificationEmailSent,
                is AuthState.UserDeleted,
                -> {
                    // Under EmailSignUp, the current uid, or "null", is logged before the empty
                    // list is returned.
                    if (authentication is AuthState.EmailSignUp) {
                        LogRouter.logInfo(
                            message = "SigningIn State upon CoreState.references access",
                            mapOf("currentUid" to firebaseApp?.firebaseAuth?.currentUser?.uid.toString())
                        )
                    }
                    // The empty list makes updateReferences detach every tracked listener while an
                    // app exists.
                    return arrayListOf()
                }
                is AuthState.Success,
                is AuthState.Registered,
                -> Unit
            }
        } else {
            // Flag off: only these seven states return an empty list; all others, including the
            // sign-up and verification states, continue.
            when (authentication) {
                is AuthState.SignedOut,
                is AuthState.Uninitialized,
                is AuthState.Busy,
                is AuthState.Cancelled,
                is AuthState.Idle,
                is AuthState.Failure,
                is AuthState.Loading,
                -> return arrayListOf()
                is AuthState.Registered,
                is AuthState.ProfileUpdated,
                is AuthState.EmailSignIn,
                is AuthState.EmailSignUp,
                is AuthState.PasswordResetRequested,
                is AuthState.EmailVerificationRequested,
                is AuthState.UserReloaded,
                is AuthState.Authenticated,
                is AuthState.VerificationEmailSent,
                is AuthState.UserDeleted,
                is AuthState.Success,
                -> Unit
            }
        }
        // Each of these three checks returns an empty list when the value is missing.
        val firebaseApp = firebaseApp ?: return arrayListOf()
        val firebaseAuth = firebaseApp.firebaseAuth ?: return arrayListOf()
        val userUid = firebaseAuth.currentUser?.uid ?: return arrayListOf()
        // The list always starts with app logging and a user. When the state has no user yet, a
        // User holding just the uid stands in.
        val list = arrayListOf<Reference>(
            firebaseDatabase.appLogging,
            firebaseDatabase.user ?: Reference.User(userUid),
        )
        // An avatar reference is added only for a file clip event, and it is built from that
        // event's child id, file name and timestamp.
        when (val clipEvent = firebaseDatabase.avatarState) {
            is ClipEvent.FileClipEvent -> {
                list.add(Reference.Avatar(clipEvent.childId, clipEvent.filename, clipEvent.timestamp))
            }
            ClipEvent.EmptyClipEvent -> Unit
        }
        // The adders below only append. Their order fixes the list order, which matters because
        // updateReferences compares lists with order-sensitive equality. Except for the account
        // adder, they add nothing unless authentication is Success, so under Registered the list
        // holds just app logging, the user, any avatar and the account.
        addAccountReferences(list)
        addServicesReferences(list)
        addMonitorees(list)
        addDeviceReferences(list)
        addNotificationsHistoryReferences(list)
        return list
    }

/**
 * Detaches the listener stored on this reference. It does nothing when no listener was ever set.
 */
fun Reference.removeEventListener(firebaseApp: FirebaseApp) {
    // The early return also covers references such as avatars, which are given no listener in
    // updateReferences.
    this.valueEventListener ?: return
    // If no database reference resolves, nothing is detached, and the listener field is left as it
    // is.
    getDatabaseReference(firebaseApp)?.removeEventListener(valueEventListener!!)
}

/**
 * Builds a map from each child's key to a ServiceNotificationsHistory, keeping only children that
 * contain a "dsn" child. The unchecked casts only confirm that a value is a Map; the keys and
 * values are used as strings and booleans without further checks.
 */
@Suppress("UNCHECKED_CAST")
fun DataSnapshot.toServiceNotificationsHistory(): HashMap<String, ServiceNotificationsHistory> {
    val dsnToServiceNotificationsHistoryMap = HashMap<String, ServiceNotificationsHistory>()
    // Children without "dsn" are skipped, so an empty snapshot gives an empty map.
    this.children.forEach { dataSnapshot ->
        if (dataSnapshot.hasChild("dsn")) {
            // Each alert map starts empty, so an alert kind missing from the child stays an empty
            // map in the result.
            var lowOxygen = HashMap<Long, Boolean>()
            var lowHeartRate = HashMap<Long, Boolean>()
            var highHeartRate = HashMap<Long, Boolean>()
            var sockOff = HashMap<Long, Boolean>()
            var lowIntegrityRead = HashMap<Long, Boolean>()
            var sockDisconnected = HashMap<Long, Boolean>()
            var dsn = ""
            var type = ""
            // Keys other than the eight listed are ignored. A listed key whose value is not a Map,
            // or not a String for dsn and type, falls back to empty.
            dataSnapshot.children.forEach { mapDataSnapshot ->
                when (mapDataSnapshot.key) {
                    "lowOxygen" -> {
                        // Each alert map goes through asNotificationHistory. For example, {"12":
                        // true} becomes {12L: true}.
                        lowOxygen = (mapDataSnapshot.value as? Map<String, Boolean>)?.asNotificationHistory ?: hashMapOf()
                    }
                    "lowHeartRate" -> {
                        lowHeartRate = (mapDataSnapshot.value as? Map<String, Boolean>)?.asNotificationHistory ?: hashMapOf()
                    }
                    "highHeartRate" -> {
                        highHeartRate = (mapDataSnapshot.value as? Map<String, Boolean>)?.asNotificationHistory ?: hashMapOf()
                    }
                    "sockOff" -> {
                        sockOff = (mapDataSnapshot.value as? Map<String, Boolean>)?.asNotificationHistory ?: hashMapOf()
                    }
                    "sockDisconnected" -> {
                        sockDisconnected = (mapDataSnapshot.value as? Map<String, Boolean>)?.asNotificationHistory
                            ?: hashMapOf()
                    }
                    "lowIntegrityRead" -> {
                        lowIntegrityRead = (mapDataSnapshot.value as? Map<String, Boolean>)?.asNotificationHistory
                            ?: hashMapOf()
                    }
                    "dsn" -> {
                        // The dsn child has to be present for the child to get here, but a
                        // non-string dsn still ends up as "".
                        dsn = mapDataSnapshot.value as? String ?: ""
                    }
                    "type" -> {
                        type = mapDataSnapshot.value as? String ?: ""
                    }
                }
            }
            // The map key and the id both come from the child's key, falling back to "" for a
            // child with no key.
            dsnToServiceNotificationsHistoryMap[dataSnapshot.key ?: ""] = ServiceNotificationsHistory(
                id = dataSnapshot.key ?: "",
                dsn = dsn,
                type = type,
                lowOxygen = lowOxygen,
                lowHeartRate = lowHeartRate,
                highHeartRate = highHeartRate,
                sockOff = sockOff,
                lowIntegrityRead = lowIntegrityRead,
                sockDisconnected = sockDisconnected
            )
        }
    }
    // Returns a new map on each call, so callers can assign it directly.
    return dsnToServiceNotificationsHistoryMap
}

/**
 * Both this function and the extension above compile to a static method taking a Reference and a
 * FirebaseApp, so the JvmName keeps their JVM names apart. This form is the one updateReferences
 * calls when it drops references.
 */
@JvmName("removeEventListenerOf")
fun removeEventListener(reference: Reference, firebaseApp: FirebaseApp) = reference.removeEventListener(firebaseApp)
