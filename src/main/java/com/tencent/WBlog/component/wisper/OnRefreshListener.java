/*
 * Callback pair for a pull-to-refresh view, one for a downward pull and one for an upward pull,
 * each given the view.
 */
package com.tencent.WBlog.component.wisper;

import android.view.View;

public interface OnRefreshListener<V extends View> {
    public void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

    public void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
}
