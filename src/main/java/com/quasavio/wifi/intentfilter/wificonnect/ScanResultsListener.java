/*
 * Single callback through which an implementer receives a list of Wi-Fi ScanResult entries.
 */
package com.quasavio.wifi.intentfilter.wificonnect;

import android.net.wifi.ScanResult;

import java.util.List;

public interface ScanResultsListener {
    void onScanResultsAvailable(List<ScanResult> scanResults);
}
