package com.tencent.WBlog.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.WBlog.activity.UserListActivityV6;
import com.tencent.WBlog.activity.VoteDetailActivity;
import com.tencent.WBlog.activity.VoteImageActivity;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.PicInf;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the vote screens from a vote message: its voters, its detail and its pictures.
 */
public class AppExitUtils {
    /**
     * A bitmap of at most this many pixels travels with the intent.
     */
    private static final int MAX_INTENT_BITMAP_PIXELS = 40000;

    /**
     * The voters of picture picId of message msgId (user list type 101).
     */
    public static void showVoteUsers(Context context, long msgId, byte picId) {
        Intent intent = new Intent(context, UserListActivityV6.class);
        intent.putExtra("type", 101);
        intent.putExtra("msgId", msgId);
        intent.putExtra("picId", picId);
        context.startActivity(intent);
    }

    public static void openVoteDetail(Context context, MsgItem msgItem) {
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra("msgItem", msgItem);
        context.startActivity(intent);
    }

    /**
     * The vote pictures pics, opened on current, for voting; selfAccount is the viewer's account.
     */
    public static void openPicBrowser(Context context, List<PicInf> pics, PicInf current, Bitmap bitmap,
            long msgId, MsgItem msgItem, String selfAccount) {
        Intent intent = new Intent(context, VoteImageActivity.class);
        intent.putExtra("microblog.intent.extra.PICINFOLIST", new ArrayList<PicInf>(pics));
        intent.putExtra("microblog.intent.extra.CURREN_PIC_INFO", current);
        intent.putExtra("microblog.intent.extra.MSGID", msgId);
        intent.putExtra("microblog.intent.extra.MSGITEM", msgItem);
        intent.putExtra("microblog.intent.extra.SELFACCOUNT", selfAccount);
        if (bitmap != null && bitmap.getWidth() * bitmap.getHeight() <= MAX_INTENT_BITMAP_PIXELS) {
            intent.putExtra("microblog.intent.extra.DATA", bitmap);
        }
        context.startActivity(intent);
    }
}
