/*
 * Closed pair of singleton events with no data: Continue and Skip.
 */
package app.navigation

sealed class ProfileSetupEvent {
    object Continue : ProfileSetupEvent()
    object Skip : ProfileSetupEvent()
}
