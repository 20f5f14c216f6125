/*
 * Only onScroll acts, and it does so on each scroll callback; the state callback is left empty.
 */
package com.tencent.twisper.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * Hides the new-message tip of the chat once its end is scrolled into sight.
 */
class ContentScrollListener implements AbsListView.OnScrollListener {
    final TWChatActivity activity;

    ContentScrollListener(TWChatActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The sum reaches totalItemCount only when the last row shows; for example, rows 5 to 9 of
        // 10 give 5+5 = 10. An empty list also counts as being at its end.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && activity.txtNewMsgTips.getVisibility() == View.VISIBLE) {
            activity.txtNewMsgTips.setVisibility(View.GONE);
        }
    }
}
