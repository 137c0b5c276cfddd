/*
 * Captures the detail view model, imported under alias DreamSleepDetailViewModel, as a type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import com.galbelia.galbelia.viewmodels.DreamSleepEventDetailViewModel as DreamSleepDetailViewModel
import org.kodein.type.TypeReference

class BindingTypeTokenR1 : TypeReference<DreamSleepDetailViewModel>()
