/*
 * Sets the shared BooleanRef to true and only then notifies the fragment, so onFlagSet already
 * sees the flag set.
 */
package com.galbelia.galbelia.fragments.home

import kotlin.jvm.internal.Ref

internal class ResetFlagLambda(private val flag: Ref.BooleanRef,private val fragment: HomeDetailDreamFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        flag.element = true
        fragment.onFlagSet()
    }
}
