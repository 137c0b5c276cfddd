/*
 * Names each instructional GIF by its storage file name. It turns a GIF into a storage reference
 * under the Gifs folder of the bucket chosen for a backend stage, or null when no storage exists
 * for that stage.
 */
package com.galbelia.owletcore.firebase

import app.state.BackendStage
import com.google.firebase.FirebaseApp
import com.google.firebase.storage.StorageReference
import com.galbelia.owletcore.firebase.managers.getGifStorage

enum class GifReference(val named: String) {
    // CAM1 Gifs
    CamAdhesiveGuards("cam_adhesive_guards.gif"),
    CamAlignCenterHole("cam_align_center_hole.gif"),
    CamGatherExcess("cam_gather_excess.gif"),
    CamMountCam("cam_mount_cam.gif"),
    CamSecureBottom("cam_secure_bottom.gif"),
    CamSecureMounting("cam_secure_mounting.gif"),
    CamSecureTop("cam_secure_top.gif"),

    // CAM2 Gifs
    Cam2AdhesiveGuards("cam2_adhesive_guards.gif"),
    Cam2AlignCenterHole("cam2_align_center_hole.gif"),
    Cam2MountCam("cam2_mount_cam.gif"),
    Cam2SecureMounting("cam2_secure_mounting.gif"),

    // Dream Sock Setup
    PrileNixSetupIntro("dream_setup_intro.gif"),
    PrileNixSetupPlugin("dream_setup_plugin.gif"),
    PrileNixSetupInsert("dream_setup_insert.gif"),
    PrileNixSetupWifi("dream_setup_wifi.gif"),

    // Miscellaneous
    ConfettiOwl("owl_set.gif"),
    SockWashingReminder("sockwashing_lightmode.gif");

    /**
     * Builds the path Gifs/ plus named, so ConfettiOwl becomes Gifs/owl_set.gif; a null from
     * getGifStorage for the given stage makes the whole result null.
     */
    fun getReference(firebaseApp: FirebaseApp, environment: BackendStage): StorageReference? {
        return firebaseApp.getGifStorage(environment)?.getReference("Gifs/$named")
    }
}
