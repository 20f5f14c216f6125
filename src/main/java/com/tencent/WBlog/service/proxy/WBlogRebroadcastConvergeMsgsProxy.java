/*
 * Loads the repost list gathered under one root message, set with setRootMsgId, and keeps only
 * each repost's own text. Its addMsgs replaces the base gap logic: every batch is appended to the
 * end, after getComment cuts each content at the first "|| @". loadRecent passes the root id twice
 * in mode 0. loadFromPosition passes the last message's id twice in mode 1, together with its
 * time.
 */
package com.tencent.WBlog.service.proxy;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.utils.DebugLog;

import java.util.List;

public class WBlogRebroadcastConvergeMsgsProxy extends WBlogSessionMsgsProxy {

	/**
	 * -1 until setRootMsgId is called.
	 */
	private long mRootMsgId = -1;

	WBlogRebroadcastConvergeMsgsProxy(String id) {
		super(ListType.REBROADCAST_CONVERGE, id);
		mFetchCount = 30;
	}

	@Override
	void addMsgs(List<WeiboMsg> msgs) {

		for (int i = 0; i < msgs.size(); i++) {
			String content = msgs.get(i).content_new;
			msgs.get(i).content_new = getComment(content);
		}

		mMsgsList.addAll(msgs);
	}

	String getComment(String str) {
		if (str == null) {
			return null;
		}
		else {
			str = str.trim();
			if (str == null || str.length() == 0 || str.equals("")) {
				return null;
			}
			else {
				String comment = null;
				try {
					int comment_begin = 0;
					int comment_end = str.length();
					int index;

					index = str.indexOf("|| @");
					if (-1 == index) {

					}
					else {
						comment_end = index;
					}

					comment = str.substring(comment_begin, comment_end);
				}
				catch (Exception e) {
					comment = null;
					DebugLog.logDebug("test", e.toString());
				}

				return comment;
			}
		}
	}

	@Override
	boolean isSameBlock(long firstTime, long secondTime) {
		return true;

	}

	@Override
	void loadFromPosition(WeiboMsg msg, short count) {
		JNI.QueryTransshipmentUnionMsg(mRootMsgId, msg.msgid_new, (byte) 1, msg.msgid_new,
				msg.time_new, count, getLastSeqCookie());
	}

	@Override
	void loadHistory() {
	}

	@Override
	void loadRecent(short count) {
		JNI.QueryTransshipmentUnionMsg(mRootMsgId, mRootMsgId, (byte) 0, 0, 0, count,
				getLastSeqCookie());
	}

	public void setRootMsgId(long id) {
		mRootMsgId = id;
	}
}
