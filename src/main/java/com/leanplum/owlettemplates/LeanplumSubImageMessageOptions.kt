/*
 * Holds the text, colors, sub-image stream and button click action used to show a message with a
 * sub-image.
 */
package com.leanplum.owlettemplates

import java.io.InputStream

data class LeanplumSubImageMessageOptions(
    val title: String,
    val titleColor: Int,
    val message: String,
    val messageColor: Int,
    val subImage: InputStream,
    val buttonText: String,
    val buttonTextColor: Int,
    val buttonColor: Int,
    val dismissButtonColor: Int,
    val backgroundColor: Int,
    val onButtonClicked: () -> Unit
)
