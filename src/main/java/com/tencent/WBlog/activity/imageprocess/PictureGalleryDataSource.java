/*
 * Supplies gallery messages for one channel type. It registers a message callback on construction,
 * collects items through addItem, and pages forward from the newest known message. release()
 * unregisters that callback.
 */
package com.tencent.WBlog.activity.imageprocess;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums;

import java.util.ArrayList;

public class PictureGalleryDataSource implements ImageViewController {
	public PictureGalleryDataSource(int type, String tag) {
		requestId = 0;
		listener = new MsgListCallback(this);
		this.type = type;
		this.tag = tag;
		// The cookie stays fixed for this source, so every page request it makes carries the same
		// one.
		cookie = MicroblogAppInterface.getInstance().nextTaskId();
		items = new ArrayList<MsgItem>();
		MicroblogAppInterface.getInstance().getMessageManager().getMsgCallbacks()
				.register(listener);
	}

	public void addItem(MsgItem item) {
		items.add(item);
		latestMsg = item;
	}

	public void loadNextPage() {
		// A positive requestId means a request is already under way, so further calls return at
		// once until requestId is reset.
		if (requestId > 0) {
			return;
		} else {
			// latestMsg must have been set through addItem. When the list is not empty, its last
			// item becomes the anchor, and the request asks for 24 messages after that item's time
			// and id.
			int time = latestMsg.time;
			long msgId = latestMsg.msgId;
			if (items.size() > 0) {
				MsgItem last = items.get(items.size() - 1);
				time = last.time;
				msgId = last.msgId;
			}
			int result = MicroblogAppInterface.getInstance().getMessageManager()
					.getChannelMsgListDefault(type, ParameterEnums.PageTypeCanLast.NEXT_PAGE, 24,
							time, msgId, 0L, cookie);
			// A result of zero or less leaves requestId unchanged, so a later call sends the
			// request again.
			if (result > 0)
				requestId = result;
			return;
		}
	}

	public void setActivity(PictureGalleryActivity a) {
		activity = a;
	}

	/**
	 * Drops the activity and the item list, and removes the callback registered in the
	 * constructor.
	 */
	public void release() {
		activity = null;
		items = null;
		MicroblogAppInterface.getInstance().getMessageManager().getMsgCallbacks()
				.unregister(listener);
	}

	PictureGalleryActivity activity;
	int requestId;
	ArrayList<MsgItem> items;
	private MsgItem latestMsg;
	private String tag;
	private int type;
	private MsgCallback listener;
	private long cookie;
}
