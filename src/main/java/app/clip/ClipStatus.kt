/*
 * Names four clip states; nothing here enforces an order between them.
 */
package app.clip

enum class ClipStatus {
    DEFAULT,
    DELETING,
    DOWNLOADING,
    COMPLETED
}
