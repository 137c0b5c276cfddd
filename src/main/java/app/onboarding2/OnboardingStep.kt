/*
 * Maps each onboarding step to the string resource IDs for its title, body text and button label.
 */
package app.onboarding2

import com.galbelia.galbelia.R

enum class OnboardingStep( val titleText: Int, val stringId: Int, val buttonText: Int) {
    /**
     * None uses the empty string as its body and reuses the generic title and next button.
     */
    None(R.string.youre_owl_set, R.string.empty_string, R.string.navigate_next),
    CameraInstallation(R.string.youre_owl_set_cam,R.string.youre_owl_set_cam_subtext,R.string.youre_owl_set_cam_next),
    SockPlacement(R.string.youre_owl_set_sock,R.string.learn_about_sock_placement,R.string.navigate_start_sock_tutorial),
    DueDate(R.string.youre_owl_set,R.string.child_profile_due_date_info,R.string.navigate_next),
    BabyReadings(R.string.youre_owl_set,R.string.sock_v3_next_we_show_you,R.string.navigate_next)
}
