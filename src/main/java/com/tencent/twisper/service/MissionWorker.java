package com.tencent.twisper.service;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.twisper.logic.Mission;

/**
 * Takes missions from the service's queue and runs them one at a time until the service is
 * destroyed or the thread is interrupted.
 */
class MissionWorker implements Runnable {
    final MissionService service;

    MissionWorker(MissionService service) {
        this.service = service;
    }

    public void run() {
        while (!service.destroyed) {
            Mission mission;
            try {
                mission = (Mission) service.pendingQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            synchronized (service.runningList) {
                service.runningList.add(mission);
            }
            try {
                if (!mission.isTerminated()) {
                    mission.run(service.logicManager);
                }
            } catch (Throwable e) {
                DebugLog.logErrorWithThrowable("Mission", "MissionWorker mission failed: " + mission.getName(), e);
            } finally {
                synchronized (service.runningList) {
                    service.runningList.remove(mission);
                }
            }
        }
    }
}
