/*
 * Kodein type token that keeps SleepHistoryViewModel in its TypeReference argument, so erasure
 * does not lose it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import org.kodein.type.TypeReference
import app.setup2.SleepHistoryViewModel

class SleepHistoryViewModelTypeToken : TypeReference<SleepHistoryViewModel>()
