/*
 * Enumerates five Wi-Fi states, from radio enabled or disabled through network bound.
 */
package com.quasavio.wifi.intentfilter.wificonnect;

public enum AdvancedConnectionState {
    WIFI_ENABLED,
    WIFI_DISABLED,
    SCAN_RESULTS_AVAILABLE,
    NETWORK_CONNECTED,
    NETWORK_BOUND,
}
