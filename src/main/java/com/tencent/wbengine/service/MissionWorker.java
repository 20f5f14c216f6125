/*
 * Loop run on each pool thread. It blocks on the service's mission queue, runs each mission with
 * the service's app interface attached, and always calls handleResponse afterwards. While a
 * mission runs it is listed in runningMissions. The loop ends when the stopped flag is seen or the
 * thread is interrupted.
 */
package com.tencent.wbengine.service;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.Mission;

class MissionWorker implements Runnable {

    final MissionService service;

    MissionWorker(MissionService ms) {
        service = ms;
    }

    public void run() {
        while (!service.stopped.get()) {
            try {
                Mission mission = service.missionQueue.take();

                // The service may have stopped while this thread waited, so the taken mission is
                // finished with -1 instead of being run.
                if (service.stopped.get()) {
                    mission.finish(-1);
                    return;
                }

                synchronized (service.runningMissions) {
                    service.runningMissions.add(mission);
                }

                try {
                    // The interface is attached only around execute and cleared again in finally.
                    mission.setAppInterface(service.appInterface);
                    mission.execute();
                } catch (Exception e) {
                    DebugLog.logErrorWithThrowable("Mission", "MissionService execute mission failed ...", e);
                    mission.finish(-1);
                } finally {
                    mission.setAppInterface(null);
                    // handleResponse runs on success and failure alike; when execute threw, it
                    // runs after finish(-1).
                    mission.handleResponse();
                    synchronized (service.runningMissions) {
	                    service.runningMissions.remove(mission);
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt, such as from shutdownNow, ends this worker. Its future then
                // reports done, which onStartCommand uses to spot dead workers.
                DebugLog.logDebugWithThrowable("Mission", "MissionServiceRunnable is interrupted...Maybe need cancel this worker...", e);
                return;
            } catch (Exception e) {
                // Other exceptions, and also Errors below, are logged and the loop continues, so
                // the thread stays alive.
                DebugLog.logErrorWithThrowable("Mission", "MissionServiceRunnable exception ...", e);
            } catch (Error e) {
                DebugLog.logErrorWithThrowable("Mission", "MissionServiceRunnable ERROR ...", e);
            }
        }
    }

}
