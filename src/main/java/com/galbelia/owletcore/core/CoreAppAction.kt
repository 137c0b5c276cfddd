/*
 * Closed set of two actions marking the app moving between background and foreground.
 */
package com.galbelia.owletcore.core

import app.state2.Action

sealed class CoreAppAction : Action() {

  object AppGoingToBackgroundAction : CoreAppAction()

  object AppGoingToForegroundAction : CoreAppAction()
}
