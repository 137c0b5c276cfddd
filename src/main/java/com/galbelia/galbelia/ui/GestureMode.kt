/*
 * Enumerates three gesture modes: none, drag and zoom.
 */
package com.galbelia.galbelia.ui

enum class GestureMode {
    None,
    Drag,
    Zoom
}
