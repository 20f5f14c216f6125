/*
 * Runs missions in an Android service: each start intent becomes a mission via MissionFactory, and
 * non-terminate missions go into a bounded pending queue. onCreate hands this service to two
 * MissionWorker tasks on a two-thread pool, so they share the pending queue, the running list and
 * the destroyed flag through it. Terminate requests skip the queue and remove matching missions by
 * name from both collections at once. onDestroy sets the flag and then shuts the pool down.
 */
package com.tencent.twisper.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.WBlog.app.CommonApplication;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.twisper.logic.Mission;
import com.tencent.twisper.logic.MissionFactory;
import com.tencent.twisper.logic.LogicManager;
import com.tencent.twisper.logic.missions.TerminateMission;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MissionService extends Service {
    LogicManager logicManager;
    boolean destroyed = false;

    /**
     * Capacity is 8, and offer in onStartCommand does not block, so a ninth pending mission is
     * dropped with an error log.
     */
    BlockingQueue pendingQueue = new ArrayBlockingQueue<Mission>(8);
    ArrayList<Mission> runningList = new ArrayList<Mission>();

    /**
     * Two threads, one for each worker submitted in onCreate; a third submitted task would wait
     * for a free thread.
     */
    ExecutorService executor = Executors.newFixedThreadPool(2, new MissionThreadFactory(this));

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so missions arrive only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A ClassCastException is thrown here unless the application is a CommonApplication whose
        // delegate is a LogicManager.
        logicManager = (LogicManager)((CommonApplication)getApplicationContext()).getDelegate();
        executor.submit(new MissionWorker(this));
        executor.submit(new MissionWorker(this));
    }

    // Removes and terminates every queued or running mission whose name matches the terminate request.
    private void terminateMission(TerminateMission mission) {
        synchronized (pendingQueue) {
            Iterator<Mission> it = pendingQueue.iterator();
            while (it.hasNext()) {
                Mission m = it.next();
                if (m.getName().equals(mission.getTargetName())) {
                    pendingQueue.remove(m);
                    m.terminate();
                    DebugLog.logWeiboDebug("Terminate queue mission name " + mission.getTargetName());
                }
            }
        }
        synchronized (runningList) {
            for (int i = 0; i < runningList.size(); i++) {
                Mission m = runningList.get(i);
                if (m.getName().equals(mission.getTargetName())) {
                    runningList.remove(m);
                    m.terminate();
                    // Stepping back rechecks the element that shifted into slot i; with matches at
                    // 0 and 1, both are removed.
                    i--;
                    DebugLog.logWeiboDebug("Terminate execution mission name " + mission.getTargetName());
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Mission mission = MissionFactory.createFromIntent(intent);
            // Terminate requests take effect even when the pending queue is full.
            if (mission instanceof TerminateMission) {
                terminateMission((TerminateMission)mission);
            }
            else {
                if (!pendingQueue.offer(mission)) {
                    DebugLog.logWeiboError("MissionService Queue IS FULL Can't offer mission any more for this intent: " + intent);
                }
            }
        }catch (Exception e) {
            // Any exception from building or queueing the mission is logged, and that intent's
            // mission is lost.
            DebugLog.logWeiboError("MissionService offer mission failed...maybe the process crashed before");
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Missions still in pendingQueue or runningList are not terminated here.
        executor.shutdownNow();
    }
}
