/*
 * Wraps the fragment's displayAvatarImage as a one-argument function object, so a nullable Uri
 * given to invoke goes straight to that method.
 */
package com.galbelia.galbelia.fragments.home

import android.net.Uri
import kotlin.jvm.internal.FunctionReferenceImpl

internal class AvatarImageFunction(private val fragment: HomeDetailDreamFragment) :
    FunctionReferenceImpl(1,fragment, HomeDetailDreamFragment::class.java, "displayAvatarImage", "displayAvatarImage(Landroid/net/Uri;)V", 0), Function1<Uri?, Any?> {
    override fun invoke(uri: Uri?): Unit {
        fragment.displayAvatarImage(uri)
    }
}
