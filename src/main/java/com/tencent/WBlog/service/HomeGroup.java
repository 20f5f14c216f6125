/*
 * Tab host for the home tab: on creation it becomes the shared group and opens WeiboHomeActivity
 * as its first child.
 */
package com.tencent.WBlog.service;

import android.content.Intent;
import android.os.Bundle;

public class HomeGroup extends TabActivityGroup {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    HomeGroup.group = this;
    group.startActivityInTab(new Intent(this, WeiboHomeActivity.class),
        Intent.FLAG_ACTIVITY_CLEAR_TOP);
  }
}
