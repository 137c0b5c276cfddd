/*
 * Captures AlertPresenter as a Kodein type token for type-keyed lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import alerts.AlertPresenter
import org.kodein.type.TypeReference

internal class AuthTokenTypeRef : TypeReference<AlertPresenter>()
