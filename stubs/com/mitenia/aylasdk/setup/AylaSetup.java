// Stand-in for the Ayla SDK's AylaSetup (Wi-Fi setup of a device): the phone's Wi-Fi scan, plus the access points of the bases a run put in setup mode (BaseStations); the phone joins a base's access point, the base lists the networks it sees and joins the one picked (a wrong password fails as IncorrectKey), then confirms with the setup token.
package com.mitenia.aylasdk.setup;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import com.android.volley.Response;
import com.mitenia.aylasdk.AylaAPIRequest;
import com.mitenia.aylasdk.AylaSessionManager;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import com.mitenia.aylasdk.error.TimeoutError;
import com.mitenia.aylasdk.util.AylaPredicate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AylaSetup {
    private final Context context;
    /** The base whose access point the phone joined, while setup lasts. */
    private BaseStations.Base connected;

    public enum WifiSecurityType { NONE, WEP, WPA, WPA2 }

    public AylaSetup(Context context, AylaSessionManager sessionManager) {
        this.context = context.getApplicationContext();
    }

    /** The access points the phone saw in its last scan, and those of the bases in setup mode, that pass the filter. */
    public AylaAPIRequest<ScanResult[]> scanForAccessPoints(int timeoutInSeconds, AylaPredicate<ScanResult> filter,
                                                            Response.Listener<ScanResult[]> successListener, ErrorListener errorListener) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> found = new ArrayList<>();
        AylaError error = null;
        try {
            if (wifi == null) throw new IllegalStateException("No Wi-Fi on this phone");
            List<ScanResult> seen = wifi.getScanResults();
            if (seen != null) for (ScanResult result : seen) if (filter.test(result)) found.add(result);
            for (BaseStations.Base base : BaseStations.inSetupMode()) {
                ScanResult result = new ScanResult();
                result.SSID = base.ssid;
                result.BSSID = bssid(base.dsn.hashCode());
                result.capabilities = "[ESS]";
                result.level = -50;
                if (filter.test(result)) found.add(result);
            }
        } catch (SecurityException e) {
            error = new AylaError(AylaError.ErrorType.AppPermission, "No permission to read Wi-Fi scan results", e);
        } catch (IllegalStateException e) {
            error = new AylaError(AylaError.ErrorType.Precondition, e.getMessage(), e);
        }
        return error == null
                ? AylaAPIRequest.answer("setup", found.toArray(new ScanResult[0]), successListener, errorListener)
                : AylaAPIRequest.fail("setup", error, successListener, errorListener);
    }

    /**
     * password, securityType and timeoutInSeconds are ignored: a known base SSID answers at once
     * and the phone stays on its own network, while the library has the phone join the device's
     * access point, waiting up to the timeout.
     */
    public AylaAPIRequest<AylaSetupDevice> connectToNewDevice(String ssid, String password, WifiSecurityType securityType, int timeoutInSeconds,
                                                              Response.Listener<AylaSetupDevice> successListener, ErrorListener errorListener) {
        BaseStations.Base base = BaseStations.bySsid(ssid);
        if (base == null) return AylaAPIRequest.fail("setup", new TimeoutError("No access point " + ssid + " answered"), successListener, errorListener);
        connected = base;
        return AylaAPIRequest.answer("setup", new AylaSetupDevice(base.dsn, base.model, base.model), successListener, errorListener);
    }

    public AylaAPIRequest<AylaAPIRequest.EmptyResponse> startDeviceScanForAccessPoints(Response.Listener<AylaAPIRequest.EmptyResponse> successListener,
                                                                                       ErrorListener errorListener) {
        return inSetup() ? AylaAPIRequest.answer("setup", new AylaAPIRequest.EmptyResponse(), successListener, errorListener)
                : AylaAPIRequest.fail("setup", notOnDeviceAp(), successListener, errorListener);
    }

    /** The networks the connected base sees, each with the plainest signal. */
    public AylaAPIRequest<AylaWifiScanResults> fetchDeviceAccessPoints(AylaPredicate<AylaWifiScanResults.Result> filter,
                                                                       Response.Listener<AylaWifiScanResults> successListener, ErrorListener errorListener) {
        if (!inSetup()) return AylaAPIRequest.fail("setup", notOnDeviceAp(), successListener, errorListener);
        List<AylaWifiScanResults.Result> found = new ArrayList<>();
        for (Map.Entry<String, String> network : connected.networks.entrySet()) {
            AylaWifiScanResults.Result result = new AylaWifiScanResults.Result();
            result.ssid = network.getKey();
            result.bssid = bssid(network.getKey().hashCode());
            result.security = network.getValue() == null ? "None" : "WPA2_Personal";
            result.bars = 3;
            result.signal = -50;
            if (filter.test(result)) found.add(result);
        }
        return AylaAPIRequest.answer("setup", new AylaWifiScanResults(found.toArray(new AylaWifiScanResults.Result[0])), successListener, errorListener);
    }

    /** The base joins the network if it sees it and the password is its own (any for an open one), then leaves setup mode for the cloud. */
    public AylaAPIRequest<AylaWifiStatus> connectDeviceToService(String ssid, String password, String setupToken, Double latitude, Double longitude,
                                                                 int timeoutInSeconds, Response.Listener<AylaWifiStatus> successListener,
                                                                 ErrorListener errorListener) {
        // latitude, longitude and timeoutInSeconds are ignored here, while the library passes the
        // location to the device and waits up to the timeout.
        if (!inSetup()) return AylaAPIRequest.fail("setup", notOnDeviceAp(), successListener, errorListener);
        AylaError error = null;
        synchronized (BaseStations.class) {
            if (!connected.networks.containsKey(ssid)) {
                error = new AylaError(AylaError.ErrorType.Internal, "NetworkNotFound: " + ssid, null);
            } else if (connected.networks.get(ssid) != null && !Objects.equals(connected.networks.get(ssid), password)) {
                error = new AylaError(AylaError.ErrorType.Internal, "IncorrectKey for " + ssid, null);
            } else {
                connected.setupToken = setupToken;
                connected.inSetupMode = false;
            }
        }
        return error == null ? AylaAPIRequest.answer("setup", new AylaWifiStatus(), successListener, errorListener)
                : AylaAPIRequest.fail("setup", error, successListener, errorListener);
    }

    /** The base reached the cloud with this setup's token. */
    public AylaAPIRequest<AylaSetupDevice> confirmDeviceConnected(int timeoutInSeconds, String dsn, String setupToken,
                                                                  Response.Listener<AylaSetupDevice> successListener, ErrorListener errorListener) {
        // The token is checked once against BaseStations and timeoutInSeconds is ignored, while
        // the library polls the cloud for the device until the timeout ends.
        BaseStations.Base base = BaseStations.byDsn(dsn);
        return base != null && setupToken != null && setupToken.equals(base.setupToken)
                ? AylaAPIRequest.answer("setup", new AylaSetupDevice(base.dsn, base.model, base.model), successListener, errorListener)
                : AylaAPIRequest.fail("setup", new TimeoutError("Device " + dsn + " did not reach the cloud"), successListener, errorListener);
    }

    /** The phone never left its network, so there is nothing to undo. */
    public AylaAPIRequest<AylaAPIRequest.EmptyResponse> disconnectAPMode(Response.Listener<AylaAPIRequest.EmptyResponse> successListener,
                                                                         ErrorListener errorListener) {
        return AylaAPIRequest.answer("setup", new AylaAPIRequest.EmptyResponse(), successListener, errorListener);
    }

    public AylaAPIRequest<AylaAPIRequest.EmptyResponse> reconnectToOriginalNetwork(int timeoutInSeconds,
                                                                                   Response.Listener<AylaAPIRequest.EmptyResponse> successListener,
                                                                                   ErrorListener errorListener) {
        return AylaAPIRequest.answer("setup", new AylaAPIRequest.EmptyResponse(), successListener, errorListener);
    }

    public AylaAPIRequest<AylaAPIRequest.EmptyResponse> exitSetup(Response.Listener<AylaAPIRequest.EmptyResponse> successListener,
                                                                  ErrorListener errorListener) {
        connected = null;
        return AylaAPIRequest.answer("setup", new AylaAPIRequest.EmptyResponse(), successListener, errorListener);
    }

    private boolean inSetup() {
        synchronized (BaseStations.class) {
            return connected != null && connected.inSetupMode;
        }
    }

    private static AylaError notOnDeviceAp() {
        return new AylaError(AylaError.ErrorType.Precondition, "Phone is not on the device's AP", null);
    }

    private static String bssid(int seed) {
        return String.format("02:00:%02x:%02x:%02x:%02x", (seed >> 24) & 0xff, (seed >> 16) & 0xff, (seed >> 8) & 0xff, seed & 0xff);
    }
}
