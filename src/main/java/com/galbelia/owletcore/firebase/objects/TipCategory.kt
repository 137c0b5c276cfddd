/*
 * A fixed set of twenty tip category constants; their declared order sets each ordinal.
 */
package com.galbelia.owletcore.firebase.objects

enum class TipCategory {
    DOCTOR,
    BOTTLE,
    DIAPER,
    SLEEP,
    OWLET,
    BIRTHDAY,
    HAND,
    SIGHT,
    HEAD,
    MIND,
    HEARING,
    HAPPY,
    FOOT,
    VOICE,
    SPOON,
    SAD,
    LEARNINGBLOCKS,
    TEETH,
    MUSIC,
    MAD
}
