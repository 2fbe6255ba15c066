// Stand-in for the Magnet Mobile Server client library (com.magnet.android.mms, not served by any
// registry): a small REST client. Listener type that controller methods accept (the app passes null).
package com.magnet.android.mms.async;

public interface StateChangedListener {
}
