package com.tencent.twisper.logic.missions;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.twisper.activity.TwisperHomePage;
import com.tencent.twisper.data.ChatDb;
import com.tencent.twisper.imagefetcher.ImageFetcher;
import com.tencent.twisper.logic.IntentErrorChecker;
import com.tencent.twisper.logic.Mission;
import com.tencent.twisper.logic.bussiness.WhisperChatInfoBean;
import com.tencent.weibo.cannon.JceCmd;
import com.tencent.weibo.cannon.PullWhisperChatRequest;
import com.tencent.weibo.cannon.PullWhisperChatResponse;
import com.tencent.weibo.cannon.WhisperChatInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Pulls the records of the chat stream that came after the last pull, keeps them in the chat
 * database, counts the incoming ones as unread and announces them. For pull_whisper_chat (a chat
 * being opened) the reply carries the chat's newest page as chatList, with an exception text when
 * the pull failed; for push_for_dynamic_chat it carries the new records.
 */
public class PullChatMission extends Mission {
    private static final int NOTIFICATION_ID = 0x7477;

    public PullChatMission(Intent intent) {
        super(intent);
    }

    @Override
    protected void execute() {
        ChatDb db = logic.getChatDb();
        long owner = logic.getAccount().userId;
        ArrayList<WhisperChatInfoBean> fresh = new ArrayList<WhisperChatInfoBean>();
        PullWhisperChatResponse rsp;
        // One pull at a time, so that two never fetch and count the same records.
        synchronized (PullChatMission.class) {
            long seq = db.getSeq();
            do {
                PullWhisperChatRequest req = new PullWhisperChatRequest();
                req.startSeq = seq;
                req.count = LocalChatMission.PAGE_SIZE;
                rsp = request(JceCmd.PullWhisperChat, req, PullWhisperChatResponse.class);
                if (rsp == null || rsp.ret != 0) {
                    break;
                }
                if (rsp.chatInfos != null) {
                    for (WhisperChatInfo info : rsp.chatInfos) {
                        WhisperChatInfoBean bean = new WhisperChatInfoBean(info, owner);
                        if (bean.contentType == 2 && bean.imageUrl != null && bean.imageUrl.length() > 0) {
                            bean.imagePath = cacheImage(bean);
                        }
                        db.saveMsg(bean);
                        if (bean.senderId != owner) {
                            logic.getUnreadManager().addUnread(bean);
                        }
                        fresh.add(bean);
                    }
                }
                seq = rsp.nextSeq;
                db.setSeq(seq);
            } while (rsp.hasMore != 0 && !isTerminated());
        }
        if ("pull_whisper_chat".equals(getName())) {
            result.putParcelableArrayListExtra("chatList", db.queryChat(LocalChatMission.chatKey(intent), 0, LocalChatMission.PAGE_SIZE));
            if (rsp == null || rsp.ret != 0) {
                result.putExtra("exception", logic.getContext().getString(R.string.error_by_network));
            }
        } else {
            result.putParcelableArrayListExtra("chatList", fresh);
        }
        if (!fresh.isEmpty()) {
            notify(fresh, owner);
            IntentErrorChecker.dispatch(new Intent("action_read_chat_dynamic_unread_num"));
        }
    }

    /** The picture of an image message in the cache folder; null when it can't be had. */
    private String cacheImage(WhisperChatInfoBean bean) {
        File file = new File(new File(logic.getContext().getCacheDir(), "tw_chat"), bean.msgId + ".jpg");
        try {
            byte[] data = ImageFetcher.download(bean.imageUrl);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            DebugLog.logDebugWithThrowable("Mission", "chat image not loaded: " + bean.imageUrl, e);
            return null;
        }
    }

    /**
     * Announces the newest incoming record of a kind the user wants to hear of, unless the whisper
     * home page is on screen.
     */
    private void notify(ArrayList<WhisperChatInfoBean> fresh, long owner) {
        if (logic.isHomePageShowing()) {
            return;
        }
        Context context = logic.getContext();
        for (int i = fresh.size() - 1; i >= 0; i--) {
            WhisperChatInfoBean bean = fresh.get(i);
            if (bean.senderId != owner && logic.getNotifySettings().isNotified(bean.msgType)) {
                String text = bean.msgType == 19 ? context.getString(R.string.tw_someone_comment)
                        : bean.msgType == 20 ? context.getString(R.string.tw_someone_like)
                        : bean.contentType == 2 ? context.getString(R.string.img_msg_tip) : bean.content;
                Intent open = new Intent(context, TwisperHomePage.class);
                open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Notification notification = new Notification.Builder(context)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(context.getString(R.string.tw_chat_title))
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getActivity(context, 0, open, 0))
                        .getNotification();
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
                return;
            }
        }
    }
}
