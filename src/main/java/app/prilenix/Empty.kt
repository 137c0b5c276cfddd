/*
 * Data-less singleton VitalsResult case, matched with is or by identity.
 */
package app.prilenix

object Empty: VitalsResult()
