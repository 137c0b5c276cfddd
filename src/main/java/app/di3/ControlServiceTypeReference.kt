/*
 * Captures ControlService as a generic supertype, from which Kodein builds a type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.camera.requestlog.ControlService
import org.kodein.type.TypeReference

internal class ControlServiceTypeReference : TypeReference<ControlService>()
