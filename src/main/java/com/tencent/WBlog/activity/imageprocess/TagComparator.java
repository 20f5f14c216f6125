/*
 * Sort order for image tags. Tags of the same type come newest first by their latest message time.
 * A tag of type 1 sorts after any tag of a higher type, and other types sort in ascending order.
 * Example: types 3, 1 and 2 sort as 2, 3, 1.
 */
package com.tencent.WBlog.activity.imageprocess;

import com.tencent.weibo.cannon.ImgTagInfo;

import java.util.Comparator;

class TagComparator implements Comparator {
	final TagListUpdateRunnable outer;

	TagComparator(TagListUpdateRunnable outer) {
		this.outer = outer;
	}

	public int compare(Object obj, Object obj1) {
		return compareTags((ImgTagInfo) obj, (ImgTagInfo) obj1);
	}

	public int compareTags(ImgTagInfo lhs, ImgTagInfo rhs) {
		if (lhs.tagType == rhs.tagType) {
			// The result is positive when rhs is newer, which puts lhs after it.
			return rhs.latestMsg.time - lhs.latestMsg.time;

		} else if (lhs.tagType == 1 || rhs.tagType == 1) {
			return rhs.tagType - lhs.tagType;
		} else {
			return lhs.tagType - rhs.tagType;
		}
	}
}
