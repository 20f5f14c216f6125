package com.tencent.twisper.logic.missions;

import android.content.Intent;

/**
 * Pulls the records that came since the last pull (see PullChatMission), then counts the records
 * not yet seen. The reply's counter is the count ("99+" above 99), or empty when there are none.
 */
public class UnreadNumMission extends PullChatMission {

    public UnreadNumMission(Intent intent) {
        super(intent);
    }

    @Override
    protected void execute() {
        super.execute();
        int total = logic.getUnreadManager().getTotal();
        result.putExtra("counter", total > 99 ? "99+" : total > 0 ? String.valueOf(total) : "");
    }
}
