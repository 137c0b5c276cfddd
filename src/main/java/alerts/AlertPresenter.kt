/*
 * Contract for presenters that take a full-screen alert and return whether it was handled.
 */
package alerts

import com.galbelia.galbelia.notifications.FullScreenAlert

interface AlertPresenter {
  fun handle(alert: FullScreenAlert): Boolean
}
