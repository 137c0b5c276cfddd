// Stand-in for the Ayla SDK's AylaRegistrationCandidate: a device waiting to be registered to the user.
package com.mitenia.aylasdk.setup;

public class AylaRegistrationCandidate {
    private final String dsn;
    private final String model;

    AylaRegistrationCandidate(String dsn, String model) {
        this.dsn = dsn;
        this.model = model;
    }

    public String getDsn() {
        return dsn;
    }

    public String getModel() {
        return model;
    }
}
