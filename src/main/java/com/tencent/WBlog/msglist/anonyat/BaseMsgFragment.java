package com.tencent.WBlog.msglist.anonyat;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.PageCallback;

/**
 * Base of the message-list pages shown in the home and message pagers. Mission results arrive as
 * local broadcasts and are handed to handleBroadcast; the receiver lives until onDestroy.
 */
public abstract class BaseMsgFragment extends Fragment {
    protected MicroblogAppInterface app = MicroblogAppInterface.getInstance();
    protected View rootView;
    protected MessagePageV6 messagePage;
    private PageCallback pageCallback;
    private BroadcastReceiver receiver = new IntentReceiver(this);

    /** Every filter registered here feeds the one receiver; onDestroy removes them all. */
    protected final void registerBroadcast(IntentFilter filter) {
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
    }

    protected abstract void handleBroadcast(Intent intent);

    protected void setupListView(View rootView) {
        messagePage.setPageCallback(pageCallback);
    }

    public void setPageCallback(PageCallback callback) {
        pageCallback = callback;
    }

    public void setHasMore(boolean hasMore) {
        messagePage.setHasMore(hasMore);
    }

    /** Jumps to the top of the list and refreshes it. */
    public void refresh() {
        if (messagePage != null) {
            messagePage.getListView().setSelection(0);
            messagePage.refresh();
        }
    }

    /** The home tab was shown (true) or left (false). */
    public void onTabChange(boolean shown) {
    }

    /** The pager came to rest on this page: its visible rows load as after a scroll. */
    public void onPageSettled(int page) {
        if (messagePage != null) {
            messagePage.notifyScrollIdle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
    }
}
