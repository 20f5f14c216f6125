/*
 * Android service that runs Mission objects built from incoming intents on a small worker pool.
 * onCreate starts three MissionWorker loops on a three-thread executor. onStartCommand builds a
 * mission from each intent and offers it to a bounded queue of eight, which the workers take from.
 * The workers read the shared stopped flag, queue and runningMissions list, so stopping sets the
 * flag first and then clears the collections and shuts the pool down. A mission that cannot be
 * queued is finished at once with a negative code: -2 when the queue is full, -3 while stopping,
 * -1 when the offer throws.
 */
package com.tencent.wbengine.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionFactory;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.mission.MissionTerminate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class MissionService extends Service {
    /**
     * Handed to each mission by a worker just before it executes.
     */
    MicroblogAppInterface appInterface;
    /**
     * 服务是否已停止
     */
    AtomicBoolean stopped = new AtomicBoolean(false);

    private MissionFactory factory = null;

    /**
     * 任务队列
     */
    BlockingQueue<Mission> missionQueue = new LinkedBlockingQueue<Mission>(8);

    /**
     * 正在执行的Mission
     */
    final ArrayList<Mission> runningMissions = new ArrayList<Mission>();

    /**
     * worker线程的future集合
     */
    private ArrayList<Future> workerFutures = new ArrayList<Future>(4);
    /**
     * 任务执行线程池
     */
    ExecutorService executor = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(25), new MissionThreadFactory(this), new ThreadPoolExecutor.DiscardOldestPolicy());

    public MissionService() {}

    /**
     * No binder interface is offered; work arrives only through onStartCommand.
     */
    @Override
    public IBinder onBind(@SuppressWarnings("unused") Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate(){
        super.onCreate();

        appInterface = MicroblogAppInterface.getInstance();

        stopped.set(false);

        //线程池启动三个工人任务
        workerFutures.add(executor.submit(new MissionWorker(this)));
        // The executor has exactly three threads and a 25-slot queue with discard-oldest. These
        // three never-ending workers occupy every thread, so later submits wait in that queue
        // until a worker ends.
        workerFutures.add(executor.submit(new MissionWorker(this)));
        workerFutures.add(executor.submit(new MissionWorker(this)));
    }

    @Override
    public int onStartCommand (Intent intent, int flags, int startId) {
        // Android can restart the service with a null intent, and there is nothing to run then.
        if (intent == null) {
            return super.onStartCommand(null, flags, startId);
        }
        logStatus();

        Mission mission;
        try {
            mission = MissionFactory.createMission(getBaseContext(), intent);
        } catch (Exception e) {
            // No Mission exists to finish, so the failure is reported by broadcasting a new intent
            // with the same action, marked with code -1.
            Intent exceptionIntent = new Intent(intent.getAction());
            MissionUtil.markException(exceptionIntent, -1);
            MissionUtil.broadcast(exceptionIntent);
            return super.onStartCommand(intent, flags, startId);
        }

        try {
            // A terminate mission stops everything. The flag is set first so that any worker that
            // wakes sees it, the queue and running list are cleared, and shutdownNow interrupts
            // workers blocked in take, which ends their loops.
            if (mission instanceof MissionTerminate) {
                stopped.set(true);
                missionQueue.clear();
                runningMissions.clear();
                executor.shutdownNow();
                stopSelf();
            } else {
                if (!stopped.get()) {
                    // offer does not block; it returns false once eight missions are pending.
                    if (!missionQueue.offer(mission)) { //队列满了，拒绝新请求
                        mission.finish(-2); //如果没提交成功，自己调用这个
                        // A full queue may mean workers have died, so the first finished or
                        // cancelled worker future is replaced by a fresh worker. The break limits
                        // this to one replacement per call and also leaves the for-each right
                        // after the list was modified, since continuing it would throw
                        // ConcurrentModificationException.
                        for (Future future : workerFutures) {
                            if (future.isDone() || future.isCancelled()) {
                                DebugLog.logError("Mission", "MissionService Found An Dead Thread : " + future + " Re generated An New Thread...");
                                try {
                                    future.cancel(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                workerFutures.remove(future);
                                if (!stopped.get())
                                    workerFutures.add(executor.submit(new MissionWorker(this)));
                                break;
                            }
                        }
                        if (DebugLog.isDebugMode())
                            DebugLog.logError("Mission", "MissionService Queue IS FULL Can't offer mission any more for this intent: " + intent);
                    }
                } else {
                    // The service is between a stop request and its destruction, so new missions
                    // are refused with -3.
                    mission.finish(-3);
                    if (DebugLog.isDebugMode())
                        DebugLog.logError("Mission", "MissionService Queue IS STOP ING!!! Can't offer mission any more for this intent: " + intent);
                }
            }
        } catch (Exception e) {
            // Any failure while offering still gives the mission an answer, with code -1.
            DebugLog.logErrorWithThrowable("Mission", "MissionService offer mission failed...maybe the process crashed before", e);
            mission.finish(-1);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy()
    {
        // Sets stopped and interrupts the workers, then finishes every mission still in the queue
        // with -3 so that each caller gets a response.
        super.onDestroy();
        stopped.set(true);

        executor.shutdownNow();
        try {
            List<Mission> futureMissions = new ArrayList<Mission>();
            if (missionQueue != null) {
                missionQueue.drainTo(futureMissions);
                for (Mission mission : futureMissions) {
                    mission.finish(-3);
                }
            }
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable("Mission", "MissionService failed to notify UI when service is shutdown....", e);
        }
    }

    /**
     * Runs only in debug mode. The size is read under the same runningMissions lock that workers
     * hold when adding and removing.
     */
    private void logStatus() {
        if (DebugLog.isDebugMode()) {
            int size = 0;
            synchronized (runningMissions) {
                size = runningMissions.size();
            }
            for (Future f : workerFutures) {
                DebugLog.logDebug("Mission", "MissionService Running Thread is Dead: " + (f.isCancelled() || f.isDone()));
            }
            DebugLog.logDebug("Mission", "MissionService Running: " + stopped + " Current Exectuing Size:" + size);
        }
    }
}
