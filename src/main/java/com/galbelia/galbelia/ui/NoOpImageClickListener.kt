/*
 * Holds a file-private lambda that accepts an AnimatedImageView and does nothing.
 */
package com.galbelia.galbelia.ui

private val NoOpImageClickListener = { _: AnimatedImageView -> }
