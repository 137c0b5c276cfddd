/*
 * The three picture-in-picture phases kept in NavigationState's pictureInPictureState field.
 */
package app.navigation

enum class PictureInPictureState {
  BeginPictureInPicture,
  PictureInPicture,
  NotPictureInPicture,
}
