/*
 * Three update policies with no attached data.
 */
package camera

enum class UpdateMode {
    Manual, Auto, Disabled
}
