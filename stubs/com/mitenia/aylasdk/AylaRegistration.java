// Stand-in for the Ayla SDK's AylaRegistration: registering a device needs the device and the Ayla cloud, so both calls fail.
package com.mitenia.aylasdk;

import com.android.volley.Response;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import com.mitenia.aylasdk.setup.AylaRegistrationCandidate;

public class AylaRegistration {
    private final AylaDeviceManager deviceManager;

    AylaRegistration(AylaDeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    public AylaAPIRequest<AylaRegistrationCandidate> fetchCandidate(String dsn, AylaDevice.RegistrationType registrationType,
                                                                    Response.Listener<AylaRegistrationCandidate> successListener,
                                                                    ErrorListener errorListener) {
        return AylaAPIRequest.fail("fetchCandidate", noCloud(dsn), successListener, errorListener);
    }

    public AylaAPIRequest<AylaDevice> registerCandidate(AylaRegistrationCandidate candidate,
                                                        Response.Listener<AylaDevice> successListener,
                                                        ErrorListener errorListener) {
        return AylaAPIRequest.fail("registerCandidate", noCloud(candidate == null ? null : candidate.getDsn()), successListener, errorListener);
    }

    private static AylaError noCloud(String dsn) {
        return new AylaError(AylaError.ErrorType.NetworkError, "No Ayla cloud can be reached to register device " + dsn, null);
    }
}
