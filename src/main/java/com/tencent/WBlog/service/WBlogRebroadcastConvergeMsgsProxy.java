/*
 * Pages through the rebroadcasts of one root message using native queries. The root id has to be
 * set through setRootMsgId before any load, or -1 is sent. loadRecent starts from the root with
 * direction flag 0, and loadFromPosition continues past a given message with flag 1, using its id
 * and time. Each query passes the last seq cookie. Every batch counts as the same block, and each
 * message's content is cut at the first "|| @".
 */
package com.tencent.WBlog.service;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;

import java.util.List;

public class WBlogRebroadcastConvergeMsgsProxy extends WBlogSessionMsgsProxy {
	private long mRootMsgId = -1;
	WBlogRebroadcastConvergeMsgsProxy(String id) {
		super(ListType.REBROADCAST_CONVERGE, id);
		mFetchCount = 20;
	}

	/**
	 * History loading is a no-op for this list.
	 */
	void loadHistory() {
	}

	void loadFromPosition(WeiboMsg msg, short count) {
		JNI.QueryTransshipmentUnionMsg(mRootMsgId, msg.msgid_new, (byte)1, msg.msgid_new, msg.time_new, count, getLastSeqCookie());
	}

	/**
	 * Every pair counts as contiguous, so the base class never inserts a gap row.
	 */
	boolean isSameBlock(long msgId1, long msgId2) {
		return true;
	}

	void loadRecent(short count) {
		JNI.QueryTransshipmentUnionMsg(mRootMsgId, mRootMsgId, (byte)0, 0, 0, count, getLastSeqCookie());
	}

	/**
	 * Unlike the base version, this appends at the end and ignores mGapPosition. It also rewrites
	 * each message's content in place.
	 */
	void addMsgs(List<WeiboMsg> msgs) {		
		for (int i = 0; i < msgs.size(); i++) {
			msgs.get(i).content_new = getComment(msgs.get(i).content_new);
		}

		mMsgsList.addAll(msgs);
	}	
	
	void setRootMsgId(long id) {
		mRootMsgId = id;
	}
	
	String getComment(String inputStr) {
		String comment = null;

        if (null == inputStr) {
            return comment;
        }

        inputStr = inputStr.trim();
        if (null == inputStr || 0 == inputStr.length() || inputStr.equals("")) {
            return comment;
        }

        try {
            int length = inputStr.length();
            int startPos = inputStr.indexOf("|| @");
            int endPos = (-1 == startPos) ? length: startPos;

            comment = inputStr.substring(0, endPos);
        } catch (Exception e) {
        }

        return comment;
    }
}
