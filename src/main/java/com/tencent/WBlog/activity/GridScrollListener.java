package com.tencent.WBlog.activity;

import android.widget.AbsListView;

/**
 * When the cover grid comes to rest, its visible cells are bound again, so covers loaded during
 * the scroll show.
 */
class GridScrollListener implements AbsListView.OnScrollListener
{
  final MicroblogBgSelectActivity activity;

  GridScrollListener(MicroblogBgSelectActivity activity)
  {
    this.activity = activity;
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    if ((scrollState == SCROLL_STATE_IDLE) && (this.activity.mAdapter != null))
      this.activity.mAdapter.notifyDataSetChanged();
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }
}
