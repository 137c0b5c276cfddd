/*
 * Pairs a write reference with the exception that made it fail.
 */
package com.galbelia.owletcore.firebase

data class WriteFailure(val write: WriteReference, val exception: Exception)
