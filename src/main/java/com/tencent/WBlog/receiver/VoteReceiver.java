/*
 * Turns a vote broadcast into a VoteInfo and passes it to VoteManager, keyed by message id. The
 * "msg" long array holds the message id and the status. The vote users, accounts and data come
 * from optional serializable extras. If "msg" is missing or has fewer than two entries, the
 * broadcast is ignored.
 */
package com.tencent.WBlog.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.WBlog.msglist.VoteInfo;
import com.tencent.WBlog.msglist.VoteManager;
import com.tencent.weibo.cannon.PicVoteData;

import java.util.ArrayList;

public class VoteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long[] v = intent.getLongArrayExtra("msg");
        if (v != null && v.length >= 2) {
            VoteInfo vi = new VoteInfo();
            vi.msgId = v[0];
            // The cast keeps only the low 8 bits of the status, so 257 becomes 1.
            vi.status = (byte) v[1];
            Object users = intent.getSerializableExtra("voteusers");
            Object accounts = intent.getSerializableExtra("voteaccounts");
            Object data = intent.getSerializableExtra("votedata");
            // An extra of the wrong type, or a missing one, becomes null instead of throwing
            // ClassCastException.
            vi.voteUsers = users instanceof ArrayList ? (ArrayList) users : null;
            vi.voteAccounts = accounts instanceof ArrayList ? (ArrayList) accounts : null;
            vi.voteData = data instanceof PicVoteData ? (PicVoteData) data : null;
            VoteManager.updateVote(Long.valueOf(v[0]), vi);
        }
    }

}
