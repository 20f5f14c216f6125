package com.tencent.WBlog.adapter;

import android.content.Context;

/**
 * The header binder MessageListAdapter sets up for its rows.
 */
class MessageHeaderBinder implements HeaderBinder {
    final MessageListAdapter adapter;
    final Context context;

    MessageHeaderBinder(MessageListAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }
}
