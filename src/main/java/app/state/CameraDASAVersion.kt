/*
 * Holds manual and automatic version strings, both empty by default; CameraDasVersion aliases it.
 */
package app.state

data class CameraDASAVersion(val manualVersion: String = "", val autoVersion: String = "")

typealias CameraDasVersion = CameraDASAVersion
