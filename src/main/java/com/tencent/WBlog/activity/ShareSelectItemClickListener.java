package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.adapter.MsgDetailShareSelectionAdapter;
import com.tencent.WBlog.adapter.ShareMenuItem;

/**
 * Handles a pick in the share selection list: the dialog is closed and its field cleared, then the
 * chosen menu item's intent is started.
 */
class ShareSelectItemClickListener implements AdapterView.OnItemClickListener {

    final BaseShareActivity activity;
    final MsgDetailShareSelectionAdapter adapter;

    ShareSelectItemClickListener(BaseShareActivity activity, MsgDetailShareSelectionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The null check skips dismissing when the field was already cleared, such as on a second
        // tap.
        if (activity.mShareSelectDialog != null) {
            activity.mShareSelectDialog.dismiss();
            activity.mShareSelectDialog = null;
        }
        // The adapter must hold ShareMenuItem rows; another type would fail the cast.
        ShareMenuItem menuItem = (ShareMenuItem) adapter.getItem(position);
        activity.startActivity(menuItem.getIntent());
    }
}
