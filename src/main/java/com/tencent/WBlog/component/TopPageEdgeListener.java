package com.tencent.WBlog.component;

import com.tencent.WBlog.msglist.ListScrollListener;

/**
 * Marks the edge of MyScrollView's top page as reached when its list shows its last item.
 */
class TopPageEdgeListener implements ListScrollListener {
  final MyScrollView owner;

  TopPageEdgeListener(MyScrollView owner) {
    this.owner = owner;
  }

  @Override
  public void onScroll(int index, int ct, int tc) {
    owner.edgeReached = index + ct >= tc;
  }

  @Override
  public void onScrollStateChanged(int state) {
  }
}
