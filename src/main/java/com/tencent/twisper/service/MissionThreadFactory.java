package com.tencent.twisper.service;

import java.util.concurrent.ThreadFactory;

/**
 * Names the worker threads of the whisper mission service TwMission_0, TwMission_1, ...
 */
class MissionThreadFactory implements ThreadFactory {
    final MissionService service;
    int threadCount = 0;

    MissionThreadFactory(MissionService service) {
        this.service = service;
    }

    public synchronized Thread newThread(Runnable runnable) {
        return new Thread(runnable, "TwMission_" + threadCount++);
    }
}
