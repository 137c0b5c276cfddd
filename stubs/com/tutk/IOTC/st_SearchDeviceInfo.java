// Stand-in for the TUTK SDK's st_SearchDeviceInfo: a camera found by a LAN search.
package com.tutk.IOTC;

public class st_SearchDeviceInfo {
    public byte[] UID;
    public byte[] IP;
    public byte[] DeviceName;
    public int port;
    public int nNew;
}
