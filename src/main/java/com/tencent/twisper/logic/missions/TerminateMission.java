package com.tencent.twisper.logic.missions;

import android.content.Intent;

import com.tencent.twisper.logic.Mission;

/**
 * Asks the mission service to drop the missions named target, queued or running. The service
 * acts on it when it arrives, so it is never run itself.
 */
public class TerminateMission extends Mission {
    public static final String ACTION = "mission_terminate";

    public TerminateMission(Intent intent) {
        super(intent);
    }

    public String getTargetName() {
        return intent.getStringExtra("target");
    }

    @Override
    protected void execute() {
    }
}
