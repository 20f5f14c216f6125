package com.tencent.twisper.logic;

import android.content.Context;
import android.content.Intent;

import com.tencent.twisper.app.AccountMgr;
import com.tencent.twisper.data.ChatDb;
import com.tencent.twisper.data.NotifySettings;
import com.tencent.twisper.data.UnreadManager;
import com.tencent.twisper.data.WhisperStore;

/**
 * What the missions use of the application: the account, the local stores, and a way to start
 * further missions.
 */
public interface LogicManager {
    Context getContext();

    AccountMgr getAccount();

    WhisperStore getWhisperStore();

    ChatDb getChatDb();

    UnreadManager getUnreadManager();

    NotifySettings getNotifySettings();

    /** Hands the intent to the mission service, which runs the mission named by its action. */
    void sendMission(Intent intent);

    /** Whether the whisper home page is on screen. */
    boolean isHomePageShowing();
}
