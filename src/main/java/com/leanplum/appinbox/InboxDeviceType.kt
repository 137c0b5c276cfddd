package com.leanplum.appinbox

/**
 * The device an inbox message is about; names match the message's device-type values.
 */
enum class InboxDeviceType {
    owletCam,
    smartSock,
    smartSock3,
    smartSock3Sleep,
    smartSocks,
    unspecified
}
