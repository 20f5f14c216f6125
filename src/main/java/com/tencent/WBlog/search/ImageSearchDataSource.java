/*
 * Runs a message search page by page through the message manager, and feeds the answers into a
 * MsgListAdapter and the attached BroadcastSearchListener. The answers come back through an
 * ImageSearchCallback registered in the manager's message callbacks. The base onPageResult turns
 * each answer into an action: negative to drop it, 0 to refresh, otherwise append.
 */
package com.tencent.WBlog.search;

import android.content.Context;
import android.widget.BaseAdapter;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MsgListAdapter;

import java.util.List;

/**
 * Message search in one scope; the scope flag sent is the type's ordinal (0 all, 2 friends,
 * 3 famous, 5 image, 6 video). In mode 1 (image) results go to the listener only, for the picture
 * wall; otherwise they also fill the message list.
 */
public class ImageSearchDataSource extends SearchDataSource {
    private BroadcastSearchListener listener;
    private MsgListAdapter adapter;
    /**
     * Mode 1 keeps results out of the adapter; any other value, the default 0 included, fills it.
     */
    private int mode;

    public ImageSearchDataSource(Context context, DATA_SOURCE_TYPE type) {
        super(context, type);
        adapter = new MsgListAdapter(context);
        registry = MicroblogAppInterface.getInstance().getMessageManager().getMsgCallbacks();
        callback = new ImageSearchCallback(this);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void attach(BroadcastSearchListener parent) {
        listener = parent;
    }

    @Override
    protected int requestPage() {
        return MicroblogAppInterface.getInstance().getMessageManager().searchMessage(query, currentPage,
                (byte) type.ordinal(), (byte) 0);
    }

    void onSearchResult(int seq, boolean success, boolean hasMore, List<MsgItem> items) {
        int action = onPageResult(seq, success, hasMore);
        // A negative action from onPageResult drops the answer before either the adapter or the
        // listener sees it.
        if (action < 0) {
            return;
        }
        if (success && mode != 1) {
            if (action == 0) {
                adapter.setItems(items);
            } else {
                adapter.appendItems(items);
            }
        }
        if (listener != null) {
            // A null list is reported as a count of 0; the listener also gets failed pages,
            // together with the action the base chose.
            listener.onBroadcastSearchDataChanged(success, action, hasMore, items == null ? 0 : items.size(),
                    type, items, null);
        }
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void release() {
        super.release();
        adapter.release();
    }
}
