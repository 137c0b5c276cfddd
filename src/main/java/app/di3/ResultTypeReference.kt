/*
 * TypeReference subclass whose generic supertype records SleepQualityIndicatorViewModel for Kodein
 * type tokens.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SleepQualityIndicatorViewModel
import org.kodein.type.TypeReference

class ResultTypeReference : TypeReference<SleepQualityIndicatorViewModel>()
