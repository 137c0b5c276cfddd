/*
 * Display modes with integer codes; Loading uses -1, outside the 0–2 codes.
 */
package sock.state

enum class DisplayMode(val value: Int) {
    Default(0), Low(1), Off(2), Loading(-1)
}
