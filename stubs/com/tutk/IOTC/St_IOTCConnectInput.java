// Stand-in for the TUTK SDK's St_IOTCConnectInput: how a P2P connection authenticates.
package com.tutk.IOTC;

public class St_IOTCConnectInput {
    public int authenticationType;
    public int timeout;
    public String authKey;
}
