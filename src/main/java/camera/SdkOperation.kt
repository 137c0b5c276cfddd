/*
 * Plain constants that name individual SDK operations, with Unknown as the final entry. The
 * constants carry no data, so name and ordinal are their only values, and reordering entries
 * changes the ordinals.
 */
package camera

enum class SdkOperation {
    SearchDeviceStart,
    SearchDeviceResult,
    SearchDeviceStop,
    SetLanSearchPort,
    SetMasterRegion,
    IOTCInitialize,
    AVInitialize,
    IOTCDeInitialize,
    AVDeInitialize,
    GetSessionID,
    ConnectByUIDParallel,
    ConnectByUIDEx,
    SessionCheckEx,
    ClientStartEx,
    SendIxriLin,
    RecvIxriLin,
    RecvAudioData,
    RecvFrameData,
    GetFreeChannel,
    ServerStart,
    SessionChannelOff,
    Unknown,
}
