/*
 * Dialog button handler that dismisses the dialog it belongs to, whatever button index is passed.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class FeedListDismissListener implements android.content.DialogInterface.OnClickListener {
    final FeedListActivity activity;

    FeedListDismissListener(FeedListActivity feedlistactivity)
    {
        super();
        activity = feedlistactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
