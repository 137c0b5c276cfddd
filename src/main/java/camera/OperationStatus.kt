/*
 * Outcome of an operation, each value paired with a lowercase status string.
 */
package camera

enum class OperationStatus(val status: String) {
    Pending("pending"), Success("success"), Failed("failed"), Unknown("unknown")
}
