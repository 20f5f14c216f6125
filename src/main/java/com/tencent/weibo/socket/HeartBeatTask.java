/*
 * Timer task that sends one heartbeat through its manager and then schedules a new instance of
 * itself 240000 ms later, since a TimerTask object cannot be scheduled twice; the chain stops once
 * the manager holds no request.
 */
package com.tencent.weibo.socket;

import com.tencent.WBlog.utils.DebugLog;

import java.util.TimerTask;

class HeartBeatTask extends TimerTask {
    final HeartBeatManager owner;

    HeartBeatTask(HeartBeatManager owner) {
        this.owner = owner;
    }

    public void run() {
        if (this.owner.request != null) {
            this.owner.sendHeartBeat();
            this.owner.heartBeatTask = new HeartBeatTask(this.owner);
            try {
                this.owner.timer.schedule(this.owner.heartBeatTask, 240000);
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable("wbsocket", "SocketHeartBeatTimer failed re schedule this task...", e);
            }
        }
    }
}
