// Stand-in for the Ayla SDK's AylaRegistration: a base that reached the cloud in setup (BaseStations) is a button-push candidate; registering it makes the session's device, which joins the device manager.
package com.mitenia.aylasdk;

import com.android.volley.Response;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import com.mitenia.aylasdk.setup.AylaRegistrationCandidate;
import com.mitenia.aylasdk.setup.BaseStations;

public class AylaRegistration {
    private final AylaDeviceManager deviceManager;

    AylaRegistration(AylaDeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    /**
     * registrationType is ignored: only bases listed in BaseStations are found, while the library
     * fetches the candidate in the way the registration type names.
     */
    public AylaAPIRequest<AylaRegistrationCandidate> fetchCandidate(String dsn, AylaDevice.RegistrationType registrationType,
                                                                    Response.Listener<AylaRegistrationCandidate> successListener,
                                                                    ErrorListener errorListener) {
        AylaRegistrationCandidate candidate = BaseStations.candidate(dsn);
        return candidate != null ? AylaAPIRequest.answer("fetchCandidate", candidate, successListener, errorListener)
                : AylaAPIRequest.fail("fetchCandidate", notFound(dsn), successListener, errorListener);
    }

    public AylaAPIRequest<AylaDevice> registerCandidate(AylaRegistrationCandidate candidate,
                                                        Response.Listener<AylaDevice> successListener,
                                                        ErrorListener errorListener) {
        if (!BaseStations.register(candidate)) {
            return AylaAPIRequest.fail("registerCandidate", notFound(candidate == null ? null : candidate.getDsn()), successListener, errorListener);
        }
        AylaDevice device = new AylaDevice(candidate.getDsn());
        deviceManager.addDevice(device);
        return AylaAPIRequest.answer("registerCandidate", device, successListener, errorListener);
    }

    private static AylaError notFound(String dsn) {
        return new AylaError(AylaError.ErrorType.ServerError, "No registration candidate for device " + dsn, null);
    }
}
