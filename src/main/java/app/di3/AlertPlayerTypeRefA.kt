/*
 * AlertAudioPlayer token used for CameraAlertPresenter's player lookup in RepositoryBundleFactory.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import alerts.AlertAudioPlayer
import org.kodein.type.TypeReference

internal class AlertPlayerTypeRefA : TypeReference<AlertAudioPlayer>()
