/*
 * Holds the text, colors, background image stream and click callback of one background-image
 * message.
 */
package com.leanplum.owlettemplates

import java.io.InputStream

data class OwletBackgroundImageMessage(
    val title: String,
    val titleColor: Int,
    val message: String,
    val messageColor: Int,
    val buttonText: String,
    val buttonTextColor: Int,
    val buttonColor: Int,
    val dismissButtonColor: Int,
    val background: InputStream?,
    val onButtonClicked: () -> Unit
)
