/*
 * Open base class that every action hierarchy shown here extends; it is itself an Action.
 */
package com.galbelia.galbelia.redux

import app.state2.Action

open class AppAction : Action()
