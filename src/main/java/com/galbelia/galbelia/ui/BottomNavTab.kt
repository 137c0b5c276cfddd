/*
 * Names four bottom navigation tabs plus an UNKNOWN constant in one enum.
 */
package com.galbelia.galbelia.ui

enum class BottomNavTab { HOME, HISTORY, GUIDE, ACCOUNT, UNKNOWN }
