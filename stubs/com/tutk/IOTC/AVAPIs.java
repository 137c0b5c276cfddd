// Stand-in for the TUTK SDK's AV (audio/video channel) API, native library not available here: channels open on a session to a camera a run put in (Cameras), IO control commands reach it and its queued replies come back, and it takes talk audio; no audio or video frames come from it.
package com.tutk.IOTC;

public class AVAPIs {
    private static final int AV_ER_NoERROR = 0;
    static final int AV_ER_WRONG_VIEWACCorPWD = -20009;
    static final int AV_ER_INVALID_SID = -20010;
    static final int AV_ER_TIMEOUT = -20011;
    private static final int AV_ER_DATA_NOREADY = -20012;

    private static int maxChannels;

    public static synchronized int avInitialize(int maxChannelNum) {
        maxChannels = maxChannelNum;
        return maxChannelNum;
    }

    /** The camera checks the password it was put in with. */
    public static int avClientStartEx(St_AVClientStartInConfig in, St_AVClientStartOutConfig out) {
        return Cameras.openChannel(in.iotc_session_id, in.password_or_token);
    }

    public static int avClientStop(int avIndex) {
        Cameras.closeChannel(avIndex);
        return AV_ER_NoERROR;
    }

    public static int avClientExit(int sessionId, int channel) {
        return AV_ER_NoERROR;
    }

    /** The phone's side of a talk channel: the camera joins it. */
    public static int avServStart2(int sessionId, String account, String password, int timeoutSeconds, int serverType, int channel) {
        return Cameras.openChannel(sessionId, null);
    }

    public static int avServStop(int avIndex) {
        Cameras.closeChannel(avIndex);
        return AV_ER_NoERROR;
    }

    public static int avServExit(int sessionId, int channel) {
        return AV_ER_NoERROR;
    }

    public static int avSendIxriLin(int avIndex, int type, byte[] data, int size) {
        return Cameras.send(avIndex, type, data, size);
    }

    public static int avRecvIxriLin(int avIndex, int[] type, byte[] data, int maxSize, int timeoutMs) {
        return Cameras.receive(avIndex, type, data, maxSize, timeoutMs);
    }

    /** No camera streams here: an open channel never has audio ready. */
    public static int avRecvAudioData(int avIndex, byte[] data, int maxSize, byte[] frameInfo, int frameInfoSize, int[] frameIndex) {
        return Cameras.isOpen(avIndex) ? AV_ER_DATA_NOREADY : AV_ER_INVALID_SID;
    }

    /** No camera streams here: an open channel never has a video frame ready. */
    public static int avRecvFrameData2(int avIndex, byte[] buf, int bufMaxSize, int[] outBufSize, int[] outFrmSize, byte[] frmInfo, int frmInfoMaxSize, int[] outFrmInfoSize, int[] frmNo) {
        return Cameras.isOpen(avIndex) ? AV_ER_DATA_NOREADY : AV_ER_INVALID_SID;
    }

    /** The camera takes the talk audio it is sent. */
    public static int avSendAudioData(int avIndex, byte[] data, int size, byte[] frameInfo, int frameInfoSize) {
        return Cameras.sendAudio(avIndex, size);
    }
}
