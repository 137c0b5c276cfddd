/*
 * Captures HomeDetailDreamViewModel as a Kodein TypeReference so its full type survives erasure.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia.fragments.home

import org.kodein.type.TypeReference
import app.setup2.HomeDetailDreamViewModel

class DreamViewModelTypeToken : TypeReference<HomeDetailDreamViewModel>()
