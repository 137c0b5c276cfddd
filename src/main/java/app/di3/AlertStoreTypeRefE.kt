/*
 * Store<AppState2> token used for CameraAlertPresenter's store lookup in RepositoryBundleFactory.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state2.Store
import app.state3.AppState2
import org.kodein.type.TypeReference

internal class AlertStoreTypeRefE : TypeReference<Store<AppState2>>()
