// Stand-in for the Ayla SDK's AylaSetup (Wi-Fi setup of a device): the phone's Wi-Fi scan is real; every step that needs the device fails, as no device can be reached here.
package com.mitenia.aylasdk.setup;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import com.android.volley.Response;
import com.mitenia.aylasdk.AylaAPIRequest;
import com.mitenia.aylasdk.AylaSessionManager;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import com.mitenia.aylasdk.util.AylaPredicate;
import java.util.ArrayList;
import java.util.List;

public class AylaSetup {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public enum WifiSecurityType { NONE, WEP, WPA, WPA2 }

    public AylaSetup(Context context, AylaSessionManager sessionManager) {
        this.context = context.getApplicationContext();
    }

    /** The access points the phone saw in its last scan that pass the filter. */
    public AylaAPIRequest<ScanResult[]> scanForAccessPoints(int timeoutInSeconds, AylaPredicate<ScanResult> filter,
                                                            Response.Listener<ScanResult[]> successListener, ErrorListener errorListener) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> found = new ArrayList<>();
        AylaError error = null;
        try {
            if (wifi == null) throw new IllegalStateException("No Wi-Fi on this phone");
            for (ScanResult result : wifi.getScanResults()) if (filter.test(result)) found.add(result);
        } catch (SecurityException e) {
            error = new AylaError(AylaError.ErrorType.AppPermission, "No permission to read Wi-Fi scan results", e);
        } catch (IllegalStateException e) {
            error = new AylaError(AylaError.ErrorType.Precondition, e.getMessage(), e);
        }
        return error == null
                ? AylaAPIRequest.answer("setup", found.toArray(new ScanResult[0]), successListener, errorListener)
                : AylaAPIRequest.fail("setup", error, successListener, errorListener);
    }

    public AylaAPIRequest<AylaSetupDevice> connectToNewDevice(String ssid, String password, WifiSecurityType securityType, int timeoutInSeconds,
                                                              Response.Listener<AylaSetupDevice> successListener, ErrorListener errorListener) {
        return AylaAPIRequest.fail("setup", noDevice("join the access point of " + ssid), successListener, errorListener);
    }

    public AylaAPIRequest<AylaAPIRequest.EmptyResponse> startDeviceScanForAccessPoints(Response.Listener<AylaAPIRequest.EmptyResponse> successListener,
                                                                                       ErrorListener errorListener) {
        return AylaAPIRequest.fail("setup", noDevice("start a scan on the device"), successListener, errorListener);
    }

    public AylaAPIRequest<AylaWifiScanResults> fetchDeviceAccessPoints(AylaPredicate<AylaWifiScanResults.Result> filter,
                                                                       Response.Listener<AylaWifiScanResults> successListener, ErrorListener errorListener) {
        return AylaAPIRequest.fail("setup", noDevice("read the device's scan"), successListener, errorListener);
    }

    public AylaAPIRequest<AylaWifiStatus> connectDeviceToService(String ssid, String password, String setupToken, Double latitude, Double longitude,
                                                                 int timeoutInSeconds, Response.Listener<AylaWifiStatus> successListener,
                                                                 ErrorListener errorListener) {
        return AylaAPIRequest.fail("setup", noDevice("send the network " + ssid + " to the device"), successListener, errorListener);
    }

    public AylaAPIRequest<AylaSetupDevice> confirmDeviceConnected(int timeoutInSeconds, String dsn, String setupToken,
                                                                  Response.Listener<AylaSetupDevice> successListener, ErrorListener errorListener) {
        return AylaAPIRequest.fail("setup", noDevice("confirm device " + dsn + " with the cloud"), successListener, errorListener);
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
        return AylaAPIRequest.answer("setup", new AylaAPIRequest.EmptyResponse(), successListener, errorListener);
    }

    private static AylaError noDevice(String step) {
        return new AylaError(AylaError.ErrorType.Precondition, "No device can be reached here to " + step, null);
    }
}
