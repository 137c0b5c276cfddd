package com.galbelia.galbelia.start

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.state.BackendStage
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.until
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.tutk.IOTC.Cameras
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** A signed-in parent whose child is watched by a camera (v1, firmware 2.0.0) that is online and answers the app. */
object CameraStart {
    const val DSN = "CAM1"
    const val UID = "UID-CAM1"

    /** The camera's child (the parent's only service), its key in the key service, and the camera itself, which tells its DSN and sends room readings. */
    fun signInWithCamera() {
        AppStart.signInWithChildAndDevice()
        val firebase = FirebaseApp.getInstance(BackendStage.Prod.named)
        val uid = FirebaseAuth.getInstance(firebase).currentUser!!.uid
        val db = FirebaseDatabase.getInstance(firebase).reference
        db.child("services").child("service-1").setValue(mapOf("deviceKey" to DSN, "serviceUserKeys" to mapOf("child-1" to true), "accountKey" to uid, "status" to "active", "type" to "owletCam"))
        db.child("devices").child(DSN).setValue(mapOf("dsn" to DSN, "accountKey" to uid, "type" to "owletCam", "version" to "2.0.0"))
        AppStart.backend("kms/$DSN", """{"password":"pw-1","tutkid":"$UID","authKey":"ak-1"}""")
        Cameras.put(UID, "pw-1")
        // Device info (0x330): firmware 2.0.0, unified room readings (capability 1), its DSN at 56.
        Cameras.reply(UID, 0x330, 0x331, bytes(140) { putInt(32, 0x020000); put(48, 1); position(56); put(DSN.toByteArray()) })
        // Its answers to what the app asks on its own (the queued control service waits for each in turn): status
        // light (0x40084, all off), start of live video (0x1FF), of its sound (0x300) and of a talk channel (0x350).
        for ((request, reply) in listOf(0x40084 to 0x40085, 0x1FF to 0x600B4, 0x300 to 0x600B5, 0x350 to 0x600B6)) Cameras.reply(UID, request, reply, ByteArray(4))
        // Room readings (0x3C0): 22 °C, 45 %, noise, light, Wi-Fi RSSI.
        Cameras.reply(UID, 0x3C0, 0x3C1, bytes(17) { putInt(22); putInt(45); putInt(30); putInt(100); put((-50).toByte()) })
    }

    /** Starts the app and opens the child's home, where the camera shows. */
    fun openChildHome(): FragmentActivity {
        val activity = AppStart.launch() as FragmentActivity
        val children = { activity.findViewById<RecyclerView>(R.id.monitoreeList) }
        until { (children()?.childCount ?: 0) > 0 }
        children()!!.getChildAt(0).performClick()
        return activity
    }

    /** A little-endian message of [size] bytes, as the camera sends them. */
    fun bytes(size: Int, fill: ByteBuffer.() -> Unit): ByteArray = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN).apply(fill).array()
}
