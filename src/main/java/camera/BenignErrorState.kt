/*
 * Five singleton camera states that CameraSession's errorState setter matches and takes no action
 * on.
 */
package camera

sealed class BenignErrorState : CameraState() {
    object Idle : BenignErrorState()
    object Ready : BenignErrorState()
    object Pending : BenignErrorState()
    object Waiting : BenignErrorState()
    object Dormant : BenignErrorState()
}
