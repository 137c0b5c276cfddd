/*
 * Runtime type token for SockTutorialSleepSafetyViewModel; the suppressions let it subclass
 * Kodein's TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SockTutorialSleepSafetyViewModel
import org.kodein.type.TypeReference

class MetricsTypeToken: TypeReference<SockTutorialSleepSafetyViewModel>()
