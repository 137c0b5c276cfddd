/*
 * Captures SleepQualityIndicatorViewModel as a Kodein TypeReference; DreamViewModelFactory reads
 * its superType to resolve that view model.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia.fragments.home

import org.kodein.type.TypeReference
import app.setup2.SleepQualityIndicatorViewModel

class ViewModelTypeToken : TypeReference<SleepQualityIndicatorViewModel>()
