package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraReadyToAssignFragment

// Maps the fragment factory to the navigation tag and a new fragment instance.
internal object CameraReadyRoute : (CameraReadyToAssignFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * Each call builds a fresh fragment, but the tag is fixed, so repeated calls share one tag.
     */
    override fun invoke(navigate: CameraReadyToAssignFragment.Companion): Pair<String, OwletFragment> =
        "camera-ready-to-assign-fragment" to navigate.newInstance()
}
