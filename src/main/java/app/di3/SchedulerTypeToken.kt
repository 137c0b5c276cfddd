/*
 * Runtime type token for SockSetupViewModel, built by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SockSetupViewModel
import org.kodein.type.TypeReference

class SchedulerTypeToken: TypeReference<SockSetupViewModel>()
