package com.tencent.twisper.logic;

import android.content.Intent;

import com.tencent.twisper.logic.missions.BlockChatMission;
import com.tencent.twisper.logic.missions.ChatLimitMission;
import com.tencent.twisper.logic.missions.CheckAccountMission;
import com.tencent.twisper.logic.missions.CommentListMission;
import com.tencent.twisper.logic.missions.CommentMission;
import com.tencent.twisper.logic.missions.DeleteWhisperMission;
import com.tencent.twisper.logic.missions.FeedbackMission;
import com.tencent.twisper.logic.missions.LocalChatMission;
import com.tencent.twisper.logic.missions.PoiListMission;
import com.tencent.twisper.logic.missions.PostWhisperMission;
import com.tencent.twisper.logic.missions.PrizeMission;
import com.tencent.twisper.logic.missions.PublishChatMission;
import com.tencent.twisper.logic.missions.PullChatMission;
import com.tencent.twisper.logic.missions.SearchImageMission;
import com.tencent.twisper.logic.missions.SyncSettingsMission;
import com.tencent.twisper.logic.missions.TerminateMission;
import com.tencent.twisper.logic.missions.TimelineMission;
import com.tencent.twisper.logic.missions.UnreadNumMission;
import com.tencent.twisper.logic.missions.VerifyContentMission;

import java.util.HashMap;

/**
 * Builds the mission for an intent by its action. Every mission class has a public constructor
 * taking the intent.
 */
public final class MissionFactory {
    private static final HashMap<String, Class<? extends Mission>> routes = new HashMap<String, Class<? extends Mission>>();

    static {
        routes.put("mission_loadHomePage", TimelineMission.class);
        routes.put("mission_loadAroundPage", TimelineMission.class);
        routes.put("mission_action_hot_timeline", TimelineMission.class);
        routes.put("mission_load_poi_list", PoiListMission.class);
        routes.put("mission_prize_whisper", PrizeMission.class);
        routes.put("mission_comment_Whisper", CommentMission.class);
        routes.put("mission_delete_whisper", DeleteWhisperMission.class);
        routes.put("mission_report_whisper", FeedbackMission.class);
        routes.put("mission_complain_whisper", FeedbackMission.class);
        routes.put("mission_load_whisper_comment_list", CommentListMission.class);
        routes.put("mission_post_whisper", PostWhisperMission.class);
        routes.put("mission_verify_contents", VerifyContentMission.class);
        routes.put("mission_read_chat_dynamic_unread_num", UnreadNumMission.class);
        routes.put("public_whisper_chat", PublishChatMission.class);
        routes.put("pull_whisper_chat", PullChatMission.class);
        routes.put("push_for_dynamic_chat", PullChatMission.class);
        routes.put("pull_whisper_chat_local", LocalChatMission.class);
        routes.put("mission_action_block_privatemsg", BlockChatMission.class);
        routes.put("mission_action_load_chatlimitation", ChatLimitMission.class);
        routes.put("mission_sync_settings", SyncSettingsMission.class);
        routes.put("ACTION_MISSION_CHECK_ACCOUNT", CheckAccountMission.class);
        routes.put(SearchImageMission.ACTION, SearchImageMission.class);
        routes.put(TerminateMission.ACTION, TerminateMission.class);
    }

    private MissionFactory() {
    }

    /** Throws for an intent whose action names no mission. */
    public static Mission createFromIntent(Intent intent) throws Exception {
        Class<? extends Mission> type = intent == null ? null : routes.get(intent.getAction());
        if (type == null) {
            throw new Exception("No whisper mission for intent: " + intent);
        }
        return type.getConstructor(Intent.class).newInstance(intent);
    }
}
