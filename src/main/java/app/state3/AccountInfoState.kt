/*
 * Immutable holder of the user's profile fields, each defaulting to empty or zero.
 */
package app.state3

data class AccountInfoState(
  val firstName: String = "",
  val lastName: String = "",
  val birthday: Double = 0.0,
  val country: String = "",
  val city: String = "",
  val state: String = "",
  val zip: String = "")
