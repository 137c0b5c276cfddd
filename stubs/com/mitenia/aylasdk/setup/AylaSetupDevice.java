// Stand-in for the Ayla SDK's AylaSetupDevice: a base station reached in Wi-Fi setup (its serial number, model and service).
package com.mitenia.aylasdk.setup;

public class AylaSetupDevice {
    private final String dsn;
    private final String oemModel;
    private final String deviceService;

    AylaSetupDevice(String dsn, String oemModel, String deviceService) {
        this.dsn = dsn;
        this.oemModel = oemModel;
        this.deviceService = deviceService;
    }

    public String getDsn() {
        return dsn;
    }

    public String getOemModel() {
        return oemModel;
    }

    public String getDeviceService() {
        return deviceService;
    }
}
