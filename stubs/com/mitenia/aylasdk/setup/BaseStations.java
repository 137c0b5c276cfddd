// The device side of the Ayla setup stand-in: base stations a run puts in setup mode (its access point, its model and the networks it sees, with their passwords); a base that joins one with the right password goes to the cloud and waits there to be registered.
package com.mitenia.aylasdk.setup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BaseStations {
    static final class Base {
        final String ssid;
        final String dsn;
        final String model;
        final Map<String, String> networks;
        boolean inSetupMode = true;
        String setupToken;
        boolean registered;

        Base(String ssid, String dsn, String model, Map<String, String> networks) {
            this.ssid = ssid;
            this.dsn = dsn;
            this.model = model;
            this.networks = networks;
        }
    }

    private static final List<Base> BASES = new ArrayList<>();

    private BaseStations() {
    }

    /** A run's entry: a base in setup mode broadcasts [ssid] and sees [networks] (name to password, null for an open one). */
    public static synchronized void putInSetupMode(String ssid, String dsn, String model, Map<String, String> networks) {
        BASES.removeIf(base -> base.dsn.equals(dsn));
        BASES.add(new Base(ssid, dsn, model, new LinkedHashMap<>(networks)));
    }

    /** The model of a base registered to a user, or null (the registration service reads it). */
    public static synchronized String registeredModel(String dsn) {
        Base base = byDsn(dsn);
        return base != null && base.registered ? base.model : null;
    }

    static synchronized List<Base> inSetupMode() {
        List<Base> found = new ArrayList<>();
        for (Base base : BASES) if (base.inSetupMode) found.add(base);
        return found;
    }

    static synchronized Base bySsid(String ssid) {
        for (Base base : BASES) if (base.inSetupMode && base.ssid.equals(ssid)) return base;
        return null;
    }

    static synchronized Base byDsn(String dsn) {
        for (Base base : BASES) if (base.dsn.equals(dsn)) return base;
        return null;
    }

    /** A base in the cloud (it joined a network with a setup token) that no user has registered yet, or null. */
    public static synchronized AylaRegistrationCandidate candidate(String dsn) {
        Base base = byDsn(dsn);
        return base != null && base.setupToken != null && !base.registered ? new AylaRegistrationCandidate(dsn, base.model) : null;
    }

    /** Registers the candidate's base to the user; false if it is no longer a candidate. */
    public static synchronized boolean register(AylaRegistrationCandidate candidate) {
        if (candidate == null || candidate(candidate.getDsn()) == null) return false;
        byDsn(candidate.getDsn()).registered = true;
        return true;
    }
}
