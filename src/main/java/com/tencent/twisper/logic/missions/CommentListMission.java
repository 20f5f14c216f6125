/*
 * Sends one page request built from the intent's paging extras. Each returned comment becomes a
 * DetailCommentBean. Its root is the comment whose tweetId matches its rootId, looked up first in
 * replyList and then in commentList. Because find scans linearly, each page costs up to page size
 * times list length comparisons. Server errors go to IntentErrorChecker.markError.
 */
package com.tencent.twisper.logic.missions;

import android.content.Intent;

import com.tencent.twisper.logic.IntentErrorChecker;
import com.tencent.twisper.logic.Mission;
import com.tencent.twisper.logic.bussiness.DetailCommentBean;
import com.tencent.weibo.cannon.GetWhisperCommentByIdRequest;
import com.tencent.weibo.cannon.GetWhisperCommentByIdResponse;
import com.tencent.weibo.cannon.JceCmd;
import com.tencent.weibo.cannon.WhisperCommentComm;

import java.util.ArrayList;

/**
 * One page of the comments of the whisper whisperId, after the comment pageTweetId at time (page
 * flag 1) or from the newest (0). The reply carries commentList, total, hasMore (2 when the page
 * was the last) and refresh for a first page.
 */
public class CommentListMission extends Mission {
    /**
     * Sent as pageSize on every request, whatever the page flag is.
     */
    static final int PAGE_SIZE = 20;

    public CommentListMission(Intent intent) {
        super(intent);
    }

    @Override
    protected void execute() {
        GetWhisperCommentByIdRequest req = new GetWhisperCommentByIdRequest();
        req.wid = intent.getLongExtra("whisperId", 0);
        req.time = intent.getIntExtra("time", 0);
        req.pageSize = PAGE_SIZE;
        req.pageFlag = intent.getByteExtra("pageFlag", (byte) 0);
        req.pageTweetId = intent.getLongExtra("pageTweetId", 0);
        // Set before the request, so even a failed first-page load tells the screen it was a
        // refresh.
        result.putExtra("refresh", req.pageFlag == 0);
        GetWhisperCommentByIdResponse rsp = request(JceCmd.GetWhisperCommentById, req, GetWhisperCommentByIdResponse.class);
        // With no reply, the result carries only refresh and no commentList.
        if (rsp == null) {
            return;
        }
        if (rsp.retCode != 0) {
            IntentErrorChecker.markError(result, rsp.retCode, rsp.errorInfo);
            return;
        }
        ArrayList<DetailCommentBean> comments = new ArrayList<DetailCommentBean>();
        // A null commentList in a successful reply still sends an empty list, so the screen gets
        // zero items rather than a missing extra.
        if (rsp.commentList != null) {
            for (Object item : rsp.commentList) {
                DetailCommentBean bean = new DetailCommentBean((WhisperCommentComm) item);
                // A root that appears on the same page is found by the fallback to commentList. A
                // rootId of 0 skips both lookups, which leaves root null.
                WhisperCommentComm root = find(rsp.replyList, bean.rootId);
                if (root == null) {
                    root = find(rsp.commentList, bean.rootId);
                }
                if (root != null) {
                    bean.root = new DetailCommentBean(root);
                }
                comments.add(bean);
            }
        }
        result.putParcelableArrayListExtra("commentList", comments);
        result.putExtra("total", rsp.total);
        // Any nonzero server hasMore becomes 1 and 0 becomes 2. For example, hasMore 3 gives 1 and
        // hasMore 0 gives 2.
        result.putExtra("hasMore", (byte) (rsp.hasMore != 0 ? 1 : 2));
    }

    /**
     * Returns the first element whose tweetId matches, or null for a null list or a tweetId of 0.
     * The list is raw, so any element that is not a WhisperCommentComm throws ClassCastException
     * here.
     */
    private static WhisperCommentComm find(ArrayList list, long tweetId) {
        if (list != null && tweetId != 0) {
            for (Object item : list) {
                if (((WhisperCommentComm) item).tweetId == tweetId) {
                    return (WhisperCommentComm) item;
                }
            }
        }
        return null;
    }
}
