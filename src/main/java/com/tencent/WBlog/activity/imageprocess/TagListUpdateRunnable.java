/*
 * Applies a tag list response on the UI thread, ignoring any response that does not match the
 * album's current tag list request. On success it stores the account, rebuilds mTagData from the
 * allowed tags and sorts them. It then picks which tag to open and passes the tags and names to
 * the adapter, tag strip and pager. On failure it shows a load-failure toast.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.weibo.cannon.Account;
import com.tencent.weibo.cannon.ImgTagInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

class TagListUpdateRunnable implements Runnable {
	final TagDataCallback outer;
	final int requestType;
	final int resultCode;
	final Account account;
	final ArrayList tagInfos;

	TagListUpdateRunnable(TagDataCallback outer, final int requestType,
			final int resultCode, final Account account,
			final ArrayList tagInfos) {
		this.outer = outer;
		this.requestType = requestType;
		this.resultCode = resultCode;
		this.account = account;
		this.tagInfos = tagInfos;
	}

	public void run() {
		if (requestType == outer.activity.imageTagListReq) {
			outer.activity.mProgress.setVisibility(View.GONE);
			if (resultCode >= 0) {
				outer.activity.defaultAcc = account;
				outer.activity.updateAccount(outer.activity.defaultAcc);
				ArrayList<String> tagNames = new ArrayList<String>();
				outer.activity.mTagData.clear();
				for (Iterator iterator = tagInfos.iterator(); iterator
						.hasNext();) {
					ImgTagInfo info = (ImgTagInfo) iterator.next();
					// Only types 1 to 3 are kept, and a type 3 tag only when its image count is
					// nonzero.
					if ((info.tagType < 1 || info.tagType > 3)
							|| (info.tagType == 3 && info.imgCount == 0)) {
						continue;
					}
					outer.activity.mTagData.add(info);
				}
				
				Collections.sort(outer.activity.mTagData,
						new TagComparator(this));

				// position stays 0, the first sorted tag, when nothing matches; if several tags
				// match, the last one wins.
				int position = 0;
				int size = outer.activity.mTagData.size();
				for (int i = 0; i < size; i++) {
					ImgTagInfo info = outer.activity.mTagData
							.get(i);
					tagNames.add(info.tagName);
					// mToTagId 1 opens the type 2 tag and 2 opens the type 3 tag; 3 opens the tag
					// whose id equals 3, and any other value matches by tag name.
					if (outer.activity.mToTagId == 1) {
						if (info.tagType == 2) {
							position = i;
						}
						continue;
					}
					if (outer.activity.mToTagId == 2) {
						if (info.tagType == 3) {
							position = i;
						}
						continue;
					}
					if (outer.activity.mToTagId == 3) {
						if (info.tagId == outer.activity.mToTagId) {
							position = i;
						}
						continue;
					}
					if (info.tagName.equals(outer.activity.mToTagName)) {
						position = i;
					}
				}

				outer.activity.mAdapter.setTags(outer.activity.mTagData);
				outer.activity.mTagList.setTexts(tagNames);
				outer.activity.mTagList.selectIndex(position, false);
				outer.activity.mPager.setCurrentItem(position);
			} else {
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(outer.activity,
						R.string.pagination_fail_toload, 0).show();
			}
		}
	}
}
