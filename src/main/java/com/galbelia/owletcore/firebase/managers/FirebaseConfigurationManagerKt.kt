/*
 * Gives null-returning access to the Firebase services of a named FirebaseApp. Each accessor
 * catches the IllegalStateException that getInstance throws, logs it through LogRouter tagged by
 * the receiver, and returns null, so callers chain with ?. The app itself is looked up by the
 * current environment's named value, the same name used when it was initialized. The last
 * declarations add plain-call and property forms under their own JVM names.
 */
@file:JvmName("FirebaseConfigurationManagerKt")

package com.galbelia.owletcore.firebase.managers

import app.logging3.LogRouter
import app.network.logTag
import app.state.BackendStage
import app.state2.CoreState
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage

fun FirebaseApp.getStorage(): FirebaseStorage? {
    lateinit var storage: FirebaseStorage
    try {
        storage = FirebaseStorage.getInstance(this)
    } catch (ex: IllegalStateException) {
        LogRouter.logError(logTag(this), hashMapOf("storage" to ex))
        return null
    }
    return storage
}

fun FirebaseApp.getGifStorage(environment: BackendStage): FirebaseStorage? {
    lateinit var storage: FirebaseStorage
    try {
        storage =
            FirebaseStorage.getInstance(
                this,
                String.format(
                    "gs://mobile_assests%s.appdata.example",
                    environment.endpoint
                )
            )
    } catch (ex: IllegalStateException) {
        LogRouter.logError(logTag(this), hashMapOf("getGifStorage" to ex))
        return null
    }
    return storage
}

fun FirebaseApp.getFirebaseAuth(): FirebaseAuth? {
    lateinit var firebaseAuth: FirebaseAuth
    try {
        firebaseAuth = FirebaseAuth.getInstance(this)
    } catch (ex: IllegalStateException) {
        LogRouter.logError(logTag(this), hashMapOf("firebaseAuth" to ex))
        return null
    }
    return firebaseAuth
}

/**
 * This accessor also catches Error, which the other accessors let through.
 */
fun CoreState.getFirebaseApp(): FirebaseApp? {
    lateinit var firebaseApp: FirebaseApp
    try {
        firebaseApp = FirebaseApp.getInstance(this.configuration.environment.named)
    } catch (ex: IllegalStateException) {
        LogRouter.logError(logTag(this), hashMapOf("firebaseApp" to ex))
        return null
    } catch (er: Error) {
        LogRouter.logError(logTag(this), hashMapOf("firebaseApp" to er))
        return null
    }
    return firebaseApp
}

fun FirebaseApp.getDatabase(): FirebaseDatabase? {
    lateinit var database: FirebaseDatabase
    try {
        database = FirebaseDatabase.getInstance(this)
    } catch (ex: IllegalStateException) {
        LogRouter.logError(logTag(this), hashMapOf("database" to ex))
        return null
    }
    return database
}

// Plain-call and property forms of the accessors above, as their callers write them.
@JvmName("firebaseAuthOf") fun getFirebaseAuth(app: FirebaseApp): FirebaseAuth? = app.getFirebaseAuth()
/**
 * The JvmName is required because the getter would otherwise compile to
 * getFirebaseAuth(FirebaseApp), which clashes with the extension function.
 */
val FirebaseApp.firebaseAuth: FirebaseAuth? @JvmName("firebaseAuthOfApp") get() = getFirebaseAuth()
val FirebaseApp.storage: FirebaseStorage? @JvmName("storageOfApp") get() = getStorage()
/**
 * Renamed for the same reason: a plain getFirebaseApp(CoreState) would have the same JVM signature
 * as the extension.
 */
@JvmName("firebaseAppOf") fun getFirebaseApp(state: CoreState): FirebaseApp? = state.getFirebaseApp()
val CoreState.firebaseApp: FirebaseApp? @JvmName("firebaseAppOfState") get() = getFirebaseApp()

