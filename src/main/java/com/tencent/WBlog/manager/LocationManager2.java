/*
 * Hands out location requests and answers them either from a cached payload or by starting the
 * LocationCollector. requestPoi gives each call a sequence number from nextSeq and keeps it in
 * pendingIds. The collector's reply comes back through LocationCallbackAdapter, which fills
 * locationBytes and lastPoiRequest and calls dispatchPoiRequest. That method sends a
 * PoiResultAction to the registered PoiCallbacks and then posts PendingIdsClearTask, so the next
 * answer lists only ids queued after it. Tasks are posted on a main-looper Handler, and the
 * requesting flag keeps a second collection from starting while one runs.
 */
package com.tencent.WBlog.manager;

import android.os.Handler;
import android.os.Looper;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.location.LocationCallback;
import com.tencent.WBlog.location.LocationCollector;
import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.wbengine.cannon.JsonReqGetPoiList;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.httpengine.HttpTransport;

import java.util.ArrayList;

public class LocationManager2 {
    CallbackRegistry<PoiCallback> callbacks =
            new CallbackRegistry<PoiCallback>();

    LocationCollector collector = null;

    private Integer requestSeq = 1;
    ArrayList<Integer> pendingIds =
            new ArrayList<Integer>();

    private Object seqLock = new Object();

    JsonReqGetPoiList lastPoiRequest = null;

    byte[] locationBytes;

    boolean requesting = false;

    long lastUpdateTime = 0;

    private GpsInf lastGps;

    private long lastRequestTime = 0;

    private Handler handler = null;

    private LocationCallback locationCallback = new LocationCallbackAdapter(this);

    private MicroblogAppInterface appInterface;

    public LocationManager2() {
        this.appInterface = MicroblogAppInterface.getInstance();
        initCollector();
        // Bound to the main looper, so posted tasks run on the main thread whichever thread built
        // this manager.
        handler = new Handler(Looper.getMainLooper());
    }

    public CallbackRegistry<PoiCallback> getCallbacks() {
        return callbacks;
    }

    public GpsInf getLastGps() {
        return lastGps;
    }

    public void setGps(GpsInf gps) {
        if (gps == null) {
            return;
        }
        // A fix with a zero latitude or longitude is ignored and the previous one kept, as is a
        // null fix.
        if (gps.Latitude == 0 || gps.Longitude == 0) {
            return;
        } else {
            lastGps = gps;
        }
    }

    public int nextSeq() {
        synchronized (seqLock) {
            // Returns the value before the increment, so the first call gives 1 and the next gives
            // 2. The lock keeps callers on different threads from getting the same number.
            int cur = requestSeq;
            requestSeq++;
            return cur;
        }
    }

    public int requestPoi(boolean force, boolean waitGpsUpdate) {
        if (!HttpTransport.isTestMode()) {
            return -2;
        }
        if (collector == null) {
            initCollector();
        }
        if (isBusy()) {
            return -1;
        }
        // Example: unforced, with bytes stored 10 s ago under a 60 s cache time, the stored bytes
        // are reported as cached about 20 ms later.
        if (force || getCachedBytes() == null) {
            return scheduleRequest(waitGpsUpdate);
        }
        // a fresh cached location is still valid, answer from it
        int seq = nextSeq();
        pendingIds.add(seq);
        handler.postDelayed(new PoiRequestTask(this), 20);
        return seq;
    }

    final void dispatchPoiRequest(boolean success, byte[] locBytes,
                                  boolean cached, boolean forced, JsonReqGetPoiList poiRequest) {
        lastRequestTime = System.currentTimeMillis();
        callbacks.dispatch(new PoiResultAction(this,
                success, locBytes, cached, forced, poiRequest));
        handler.post(new PendingIdsClearTask(this));
    }

    public int requestPoi() {
        return requestPoi(false, false);
    }

    private int scheduleRequest(boolean waitUpdate) {
        int seq = nextSeq();
        // A collection is already running, so the new id just waits in pendingIds for that answer.
        if (requesting) {
            pendingIds.add(seq);
            return seq;
        }
        requesting = true;
        handler.postDelayed(new CollectorStartTask(this, waitUpdate), 20);
        pendingIds.add(seq);
        return seq;
    }

    public boolean isBusy() {
        return false;
    }

    public void cancelRequest(int seq) {
        // Boxed so that remove(Object) drops the id itself rather than the element at that index.
        pendingIds.remove(Integer.valueOf(seq));
        stopAllUpdates();
        stopNetwork();
    }

    public void stopAllUpdates() {
        collector.stopNetworkUpdates();
        collector.stopGpsUpdates();
    }

    public void stopNetwork() {
        collector.stopNetworkUpdates();
    }

    public void stopCollector() {
        if (collector != null) {
            collector.stop();
        }
    }

    public boolean isGpsActive() {
        return collector.isGpsActive();
    }

    public boolean isNetworkActive() {
        return collector.isNetworkActive();
    }

    public boolean isCacheExpired() {
        // The cached time is in seconds. With 60, the cache expires 60000 ms after lastUpdateTime,
        // and while lastUpdateTime is still 0 it counts as expired for any ordinary cached time.
        return System.currentTimeMillis() - lastUpdateTime >
                appInterface.getPreferenceStore().getLbsCachedTime() * 1000;
    }

    public byte[] getCachedBytes() {
        return isCacheExpired() ? null : locationBytes;
    }

    private void initCollector() {
        collector = new LocationCollector(
                MicroblogAppInterface.getInstance(),
                locationCallback);
    }
}
