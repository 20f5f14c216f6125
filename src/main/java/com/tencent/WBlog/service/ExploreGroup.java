/*
 * Tab host for the explore tab: on creation it becomes the shared group and opens
 * WBlogExploreActivity as its first child.
 */
package com.tencent.WBlog.service;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.WBlog.WBlogExploreActivity;

public class ExploreGroup extends TabActivityGroup {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExploreGroup.group = this;
		group.startActivityInTab(new Intent(this, WBlogExploreActivity.class),
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
