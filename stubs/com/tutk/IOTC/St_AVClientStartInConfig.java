// Stand-in for the TUTK SDK's St_AVClientStartInConfig: how a client opens an AV channel.
package com.tutk.IOTC;

public class St_AVClientStartInConfig {
    public int iotc_session_id;
    public int iotc_channel_id;
    public int timeout_sec;
    public int resend;
    public int security_mode;
    public String account_or_identity;
    public String password_or_token;
    public String dtls_cipher_suites;
}
