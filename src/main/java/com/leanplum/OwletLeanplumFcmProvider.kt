/*
 * Supplies Leanplum's push service with FCM registration tokens fetched from the Firebase app held
 * in the redux CoreState. Construction registers this object as Leanplum's messaging provider and
 * as a store subscriber. Each new state whose Firebase app differs from the last one seen triggers
 * a fresh token fetch, and the token is handed to Leanplum only when it arrives non-empty.
 */
package com.leanplum

import android.text.TextUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.leanplum.internal.LeanplumManifestHelper
import com.leanplum.internal.Util
import app.logging3.LogRouter as OwletLogger
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import app.state2.CoreState
import com.galbelia.owletcore.redux.StoreMapper
import app.state2.StateSubscriber as Subscriber

/**
 * Integration with Firebase Cloud Messaging.
 *
 * @param StateImplementation This state generic is utilized to make use of Leanplum in various apps within
 * Redux eco system.
 *
 * @param storeMapper mapper contains redux-android store
 */
class OwletLeanplumFcmProvider<StateImplementation>(val storeMapper: StoreMapper<CoreState, StateImplementation>) : LeanplumCloudMessagingProvider(), Subscriber<CoreState> {
  /**
   * Last Firebase app seen in state. It starts null, so the first state carrying a non-null app
   * triggers a fetch.
   */
  var currentFirebaseApp: FirebaseApp? = null

  init {
    LeanplumPushService.setCloudMessagingProvider(this)
    storeMapper.subscribe(this)
  }

  /**
   * Gets the token from FirebaseInstanceId and sets the registration ID and updates
   * Leanplum servers if needed.
   */
  override fun getCurrentRegistrationIdAndUpdateBackend() {
    // With no Firebase app in state nothing is fetched; a later newState that brings an app
    // retries through this method.
    val firebaseApp = storeMapper.state.getFirebaseApp()
    if (firebaseApp != null) {
      val instance = FirebaseInstanceId.getInstance(firebaseApp)
      // The fetch is asynchronous, so the token reaches Leanplum in this callback and not when the
      // method returns.
      instance.instanceId.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
        override fun onComplete(task: Task<InstanceIdResult>) {
          if (!task.isSuccessful) {
            com.leanplum.internal.Log.e("getInstanceId failed")
            return
          }
          val token = (task.result as InstanceIdResult).token
          // Empty or null tokens are skipped, so Leanplum only ever receives a non-empty
          // registration ID.
          if (!TextUtils.isEmpty(token)) {
            this@OwletLeanplumFcmProvider.onRegistrationIdReceived(Leanplum.getContext(), token)
          }
        }
      })
    }
  }

  override fun getRegistrationId(): String {
    return getStoredRegistrationPreferences(Leanplum.getContext())
  }

  override fun isManifestSetup(): Boolean {
    val context = Leanplum.getContext() ?: return false
    try {
      val isReceiverValid = LeanplumManifestHelper.checkComponent(
        LeanplumManifestHelper.ApplicationComponent.RECEIVER,
        "com.leanplum.LeanplumPushReceiver", false, null,
        listOf("com.leanplum.LeanplumPushFirebaseMessagingService"),
        context.packageName)
      val isServiceValid = LeanplumManifestHelper.checkComponent(
        LeanplumManifestHelper.ApplicationComponent.SERVICE,
        "com.leanplum.LeanplumPushFirebaseMessagingService", false, null,
        listOf("com.google.firebase.MESSAGING_EVENT"), context.packageName)
      val isIntentServiceValid = LeanplumManifestHelper.checkComponent(
        LeanplumManifestHelper.ApplicationComponent.SERVICE,
        LeanplumPushRegistrationService::class.java.name, false,
        null,
        emptyList(), context.packageName)
      // All three components must pass. An exception from any check goes to Util.handleException
      // and falls through to the failure log and false.
      if (isReceiverValid && isServiceValid && isIntentServiceValid) {
        OwletLogger.e(tag = "Firebase messaging setup correctly", metadata = hashMapOf())
        return true
      }
    } catch (t: Throwable) {
      Util.handleException(t)
    }
    com.leanplum.internal.Log.e("Failed to setup Firebase Messaging, check your manifest configuration.")
    return false
  }

  /**
   * Unsubscribes from FCM.
   *
   * Should be called on a background thread.
   */
  override fun unregister() {
    try {
      // A missing Firebase app is turned into an exception so that it ends in the failure log
      // rather than the success one.
      storeMapper.state.getFirebaseApp()?.let { app ->
        FirebaseInstanceId.getInstance(app).deleteInstanceId()
      } ?: throw NullPointerException()
      com.leanplum.internal.Log.i("Application was unregistered from FCM.")
    } catch (e: Exception) {
      com.leanplum.internal.Log.e("Failed to unregister from FCM.")
    }
  }

  override fun isInitialized() = true

  override fun newState(state: CoreState) {
    // A repeated state with the same app does nothing, so tokens are fetched once per distinct app
    // and not on every store update.
    if (state.getFirebaseApp() != currentFirebaseApp) {
      currentFirebaseApp = state.getFirebaseApp()
      getCurrentRegistrationIdAndUpdateBackend()
    }
  }
}
