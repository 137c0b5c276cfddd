// Stand-in for the TUTK SDK's St_SInfoEx: facts about a P2P session.
package com.tutk.IOTC;

public class St_SInfoEx {
    public int Mode;
    public int RemotePort;
    public int LocalNatType;
    public int RemoteNatType;
    public int IOTCVersion;
    public byte[] RemoteIP = new byte[0];
}
