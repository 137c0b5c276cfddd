/*
 * Another data-less singleton VitalsResult case, separate from Empty.
 */
package app.prilenix

object Unloaded: VitalsResult()
