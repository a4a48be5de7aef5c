/*
 * Pairs a device identifier with its IdSource: advertising ID or stored fallback UUID.
 */
package com.bravivia.adsdk.internal.util.device;

public class DeviceIdResult {
    public DeviceIdResult(String identifier, IdSource source) {
        this.identifier = identifier;
        this.source = source;
    }

    public String identifier;
    public IdSource source; // ADVERTISEMENT_ID or DEFAULT_ID
}
