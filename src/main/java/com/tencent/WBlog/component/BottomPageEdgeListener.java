package com.tencent.WBlog.component;

import com.tencent.WBlog.msglist.ListScrollListener;

/**
 * Marks the edge of MyScrollView's bottom page as reached when its list is back at its first item,
 * so a downward drag there returns the scroll view to the top.
 */
class BottomPageEdgeListener implements ListScrollListener {
  final MyScrollView owner;

  BottomPageEdgeListener(MyScrollView owner) {
    this.owner = owner;
  }

  @Override
  public void onScroll(int index, int ct, int tc) {
    owner.edgeReached = index == 0;
  }

  @Override
  public void onScrollStateChanged(int state) {
  }
}
