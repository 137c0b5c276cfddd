/*
 * Sleep-stage filters, each carrying its lowercase query string, including NONE.
 */
package sock.state

enum class SleepStageFilter(val query: String) {
    AWAKE("awake"),
    LIGHT("light"),
    DEEP("deep"),
    NONE("none")
}
