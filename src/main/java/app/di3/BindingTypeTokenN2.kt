/*
 * Captures DashboardViewModel as a type token via TypeReference's superType property.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.dashboard.DashboardViewModel
import org.kodein.type.TypeReference

class BindingTypeTokenN2 : TypeReference<DashboardViewModel>()
