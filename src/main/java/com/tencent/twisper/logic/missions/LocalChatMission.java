package com.tencent.twisper.logic.missions;

import android.content.Intent;

import com.tencent.twisper.logic.Mission;
import com.tencent.twisper.logic.bussiness.WhisperChatInfoBean;

/**
 * A page of a chat from the chat database: the chat about whisperId between ddwWhisperUserId and
 * targetUserId, page pageIndex (0 the newest). The reply carries it as chatList.
 */
public class LocalChatMission extends Mission {
    static final int PAGE_SIZE = 20;

    public LocalChatMission(Intent intent) {
        super(intent);
    }

    static String chatKey(Intent intent) {
        long owner = intent.getLongExtra("ddwWhisperUserId", 0);
        return WhisperChatInfoBean.buildChatKey(intent.getLongExtra("whisperId", 0), intent.getLongExtra("targetUserId", 0), owner, owner);
    }

    @Override
    protected void execute() {
        result.putParcelableArrayListExtra("chatList", logic.getChatDb().queryChat(chatKey(intent), intent.getIntExtra("pageIndex", 0), PAGE_SIZE));
    }
}
