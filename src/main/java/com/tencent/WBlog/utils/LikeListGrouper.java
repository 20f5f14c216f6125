/*
 * Splits a list of accounts into feed items of at most four accounts each, and types every item as
 * a like-list entry. A null input gives null, and an empty list gives an empty result.
 */
package com.tencent.WBlog.utils;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.BackPageInfo;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

public class LikeListGrouper {
	public static List<MsgItem> groupLikeList(List<SimpleAccount> likeList, BackPageInfo backPageInfo) {
		List<MsgItem> msgList = null;
		if (likeList == null) {
			return null;
		} else {
			msgList = new ArrayList<MsgItem>();
		}
		// Lists of one to three accounts skip splitting, and the caller's own list object goes
		// into a single item.
		int groupCount = likeList.size() / 4;
		if (likeList.size() > 0) {
		if (groupCount != 0) {
			// split into subgroups of up to 4 each
			for (int i = 0; i <= groupCount; i++) {
				int size = 4;
				List<SimpleAccount> subList = new ArrayList<SimpleAccount>();
				if ((likeList.size() % 4 != 0) && i == groupCount) {
					// for the last subgroup
					size = likeList.size() % 4;
				}
				int index = 0;
				for (int j = 0; j < size; j++) {
					index = (i * 4) + j;
					subList.add(likeList.get(index));
				}
				MsgItem item = new MsgItem();
				item.likeList = subList;
				item.type = (byte) MsgItem.FeedType.LIKEMSGLIST.value();
				msgList.add(item);
				if (index >= (likeList.size() - 1)) {
					// last group
					break;
				}
			}
		} else {
			MsgItem item = new MsgItem();
			item.likeList = likeList;
			item.type = (byte) MsgItem.FeedType.LIKEMSGLIST.value();
			msgList.add(item);
		}
	}
		return msgList;
	}
}
