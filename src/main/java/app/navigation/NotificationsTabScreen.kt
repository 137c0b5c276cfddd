package app.navigation

/**
 * Data-class variants compare by their fields, so two detail screens holding equal values are
 * equal states.
 */
sealed class NotificationsTabScreen {

  object IdleNotificationsScreen : NotificationsTabScreen() {

  }


  object EmptyNotificationsScreen : NotificationsTabScreen() {

  }


  object DefaultNotificationsScreen : NotificationsTabScreen() {}

  /** The list of every red sock notification (NotificationsFragment's all-red link; its back goes to Default). */
  object SockTab : NotificationsTabScreen()


  data class DetailRed(val redNotif: String, val date: String) :
    NotificationsTabScreen() {

  }


  data class DetailYellow(val date: String, val dsn: String) :
    NotificationsTabScreen() {

  }

  data class DetailBlue(val date: String, val dsn: String) :
    NotificationsTabScreen()
}
