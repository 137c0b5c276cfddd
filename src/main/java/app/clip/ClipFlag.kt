/*
 * A mutable on/off switch that starts true when constructed.
 */
package app.clip

class ClipFlag {
    var enabled = true
}
