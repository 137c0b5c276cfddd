// Stand-in for Kinesis Video signaling's IceServer: a TURN server's URIs and credentials.
package com.amazonaws.services.kinesisvideosignaling.model;

import java.util.ArrayList;
import java.util.List;

public class IceServer {
    private final List<String> uris = new ArrayList<>();
    private String username;
    private String password;

    public List<String> getUris() {
        return uris;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
