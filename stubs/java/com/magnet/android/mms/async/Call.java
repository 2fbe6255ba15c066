// Stand-in for the Magnet Mobile Server client library (com.magnet.android.mms, not served by any
// registry): a small REST client. A request under way; get() waits for its result.
package com.magnet.android.mms.async;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class Call<T> extends FutureTask<T> {
    public Call(Callable<T> request) {
        super(request);
        Thread thread = new Thread(this, "magnet-call");
        thread.setDaemon(true);
        thread.start();
    }
}
