/*
 * Creates a fresh WeightInputViewModel without pulling any dependency from the container.
 */
package app.di3

import app.setup2.WeightInputViewModel
import org.kodein.di.DirectDI

val EmptyBinding: DirectDI.() -> WeightInputViewModel = {
    WeightInputViewModel()
}
