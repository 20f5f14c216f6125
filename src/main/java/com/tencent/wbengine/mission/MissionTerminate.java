/*
 * Carries a termination note in its intent and does no work when executed.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.tencent.wbengine.Mission;

public class MissionTerminate extends Mission {
    /**
     * Extra key whose string value getTerminateInfo returns.
     */
    public static final String TERMINATE_KEY = "terminate mission service";

    private String terminateInfo;

    public String getTerminateInfo(){
        return this.terminateInfo;
    }

    public MissionTerminate(Intent intent) {
        super(intent);
        // Null when the intent lacks the extra.
        this.terminateInfo = intent.getStringExtra(TERMINATE_KEY);
    }

    @Override
    public void execute() {
        // do nothing
    }

    @Override
    public void handleResponse() {
        // do nothing
    }

}
