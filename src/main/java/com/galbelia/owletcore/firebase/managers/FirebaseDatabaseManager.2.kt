package com.galbelia.owletcore.firebase.managers

import com.google.firebase.FirebaseApp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.ValueEventListener
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.getDatabaseReference
import com.galbelia.owletcore.firebase.objects.MonitoreeType
import com.galbelia.owletcore.firebase.objects.ServiceNotificationsHistory
import com.galbelia.owletcore.firebase.objects.getMonitoreeType
import app.state2.CoreState
import app.logging3.LogRouter
import app.state.AuthState
import app.state.ClipEvent

private fun CoreState.addAccountReferences(references: ArrayList<Reference>) {
    val firebaseApp = this.firebaseApp ?: return
    val firebaseAuth = firebaseApp.firebaseAuth ?: return
    val uid = firebaseAuth.uid ?: return
    references.add(Reference.Account(uid))
}

private fun CoreState.addDeviceReferences(references: ArrayList<Reference>) {
    if (authentication !is AuthState.Success) return
    firebaseDatabase.services.values.forEach {
        references.add(Reference.Device(it.deviceKey))
    }
    firebaseDatabase.devices.values.forEach {
        val id = it?.id ?: return@forEach
        // Skip a device id already added from a service's deviceKey. Ids repeated among the
        // services themselves are not deduplicated.
        if (references.none { reference -> reference is Reference.Device && reference.id == id }) {
            references.add(Reference.Device(id))
        }
    }
}

private fun CoreState.addMonitorees(references: ArrayList<Reference>) {
    if (authentication !is AuthState.Success) return
    firebaseDatabase.accountsState.accounts.values.forEach { account ->
        account ?: return@forEach
        account.serviceUserKeys.entries.forEach { entry ->
            references.add(Reference.Monitoree(entry.key))
        }
    }
}

private fun CoreState.addNotificationsHistoryReferences(references: ArrayList<Reference>) {
    if (authentication !is AuthState.Success) return
    firebaseDatabase.accountsState.accounts.values.forEach { account ->
        account ?: return@forEach
        account.serviceUserKeys.entries.forEach { entry ->
            references.add(Reference.NotificationsHistory(entry.key))
        }
    }
}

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
    this.valueEventListener = object : ValueEventListener {
        override fun onCancelled(p0: DatabaseError) {
            p0.toException().printStackTrace()
            onChange(null)
        }

        override fun onDataChange(p0: DataSnapshot) {
            print(p0)
            println(T::class)
            val any: Any? = if (p0.exists()) {
                when {
                    T::class == Reference.Monitoree::class -> {
                        // Decode once as the base type only to read the monitoree type, then
                        // decode again as the matching subclass. An unknown type yields null.
                        when (p0.getValue(Reference.Monitoree::class.java)
                            ?.getMonitoreeType()) {
                            MonitoreeType.Mom -> p0.getValue(Reference.Monitoree.MomMonitoree::class.java)
                            MonitoreeType.Child -> p0.getValue(Reference.Monitoree.ChildMonitoree::class.java)
                            null -> null
                        }
                    }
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
                                message = "Firebase Database onDataChange error",
                                errorMap
                            )

                            Reference.User(
                                email = requireNotNull(p0.child("email").value as? String),
                                firstName = p0.child("firstName").value as? String ?: "",
                                lastName = p0.child("lastName").value as? String ?: "",
                                phone = p0.child("phone").value as? String ?: "",
                                country = p0.child("country").value as? String ?: "",
                                state = p0.child("state").value as? String ?: "",
                                city = p0.child("city").value as? String ?: "",
                                zipCode = p0.child("zip").value as? String ?: "",
                                birthDate = when (val timestamp = p0.child("birthdate").value) {
                                    is Double -> timestamp
                                    else -> null
                                }
                            )
                        }
                    }
                    else -> {
                        p0.getValue(T::class.java)
                    }
                }
            } else {
                null
            }
            // Decoded values carry no id, so it is filled from the snapshot key. The key is null
            // only at the database root, where the !! would throw.
            when (any) {
                is Reference.Monitoree -> {
                    any.id = p0.key!!
                }
                is Reference.NotificationsHistory -> {
                    any.id = p0.key!!
                    // The nested history map is not filled by getValue, so it is parsed from the
                    // children here.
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
            // Unchecked cast: every branch above decoded T or one of its subclasses, or produced
            // null.
            onChange(any as T?)
        }
    }
    // The listener is stored on the reference before attaching, so removeEventListener can detach
    // this same instance; if no database reference is available, it is stored but never attached.
    getDatabaseReference(firebaseApp)?.addValueEventListener(valueEventListener!!)
}

val Map<out String, Boolean>.asNotificationHistory: HashMap<Long, Boolean>
    get() {
        val result = HashMap<Long, Boolean>()
        this.entries.forEach {
            // Keys must be numeric strings, or toLong throws NumberFormatException. For example,
            // {"42": true} becomes {42L: true}.
            result[it.key.toLong()] = it.value
        }
        return result
    }

internal val CoreState.references: ArrayList<Reference>
    get() {
        // With remote config enabled, only Success and Registered build references. Otherwise the
        // sign-up, profile and verification states also pass.
        if (featureFlagState.remoteConfigState.enabled) {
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
                    // Only EmailSignUp is logged, with the current uid, to trace reference access
                    // during sign-up.
                    if (authentication is AuthState.EmailSignUp) {
                        LogRouter.logInfo(
                            message = "SigningIn State upon CoreState.references access",
                            mapOf("currentUid" to firebaseApp?.firebaseAuth?.currentUser?.uid.toString())
                        )
                    }
                    return arrayListOf()
                }
                is AuthState.Success,
                is AuthState.Registered,
                -> Unit
            }
        } else {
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
        val firebaseApp = firebaseApp ?: return arrayListOf()
        val firebaseAuth = firebaseApp.firebaseAuth ?: return arrayListOf()
        // Without a signed-in user there is nothing to listen to, so the list is empty.
        val userUid = firebaseAuth.currentUser?.uid ?: return arrayListOf()
        val list = arrayListOf<Reference>(
            firebaseDatabase.owner,
            firebaseDatabase.user ?: Reference.User(userUid),
        )
        when (val clipEvent = firebaseDatabase.clipEvent) {
            is ClipEvent.FileClipEvent -> {
                list.add(Reference.Avatar(clipEvent.childId, clipEvent.filename, clipEvent.timestamp))
            }
            ClipEvent.EmptyClipEvent -> Unit
        }
        // Apart from the account reference, these helpers add nothing unless authentication is
        // Success. In Registered state the list therefore holds only the owner, user, avatar and
        // account.
        addAccountReferences(list)
        addServicesReferences(list)
        addMonitorees(list)
        // Must run after addServicesReferences so its duplicate check sees the service device ids.
        addDeviceReferences(list)
        addNotificationsHistoryReferences(list)
        return list
    }

fun Reference.removeEventListener(firebaseApp: FirebaseApp) {
    this.valueEventListener ?: return
    getDatabaseReference(firebaseApp)?.removeEventListener(valueEventListener!!)
}

@Suppress("UNCHECKED_CAST")
fun DataSnapshot.toServiceNotificationsHistory(): HashMap<String, ServiceNotificationsHistory> {
    val dsnToServiceNotificationsHistoryMap = HashMap<String, ServiceNotificationsHistory>()
    this.children.forEach { dataSnapshot ->
        if (dataSnapshot.hasChild("dsn")) {
            var lowOxygen = HashMap<Long, Boolean>()
            var lowHeartRate = HashMap<Long, Boolean>()
            var highHeartRate = HashMap<Long, Boolean>()
            var sockOff = HashMap<Long, Boolean>()
            var lowIntegrityRead = HashMap<Long, Boolean>()
            var sockDisconnected = HashMap<Long, Boolean>()
            var dsn = ""
            var type = ""
            dataSnapshot.children.forEach { mapDataSnapshot ->
                when (mapDataSnapshot.key) {
                    "lowOxygen" -> {
                        // A value that is not a map gives an empty history. Keys not listed in
                        // this when are ignored.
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
                        dsn = mapDataSnapshot.value as? String ?: ""
                    }
                    "type" -> {
                        type = mapDataSnapshot.value as? String ?: ""
                    }
                }
            }
            dsnToServiceNotificationsHistoryMap[dataSnapshot.key ?: ""] = ServiceNotificationsHistory(
                userId = dataSnapshot.key ?: "",
                serviceUserId = dsn,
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
    return dsnToServiceNotificationsHistoryMap
}

@JvmName("removeEventListenerOf")
fun removeEventListener(reference: Reference, firebaseApp: FirebaseApp) = reference.removeEventListener(firebaseApp)
