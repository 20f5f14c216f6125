package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.PaginationListItem;

/**
 * A long press on a message offers repost, comment and favorite; each is sent as UI event 1006,
 * 1007 or 1008 with the message's adapter index, which handleUIEvent carries out.
 */
class UserInfoMsgLongClickListener implements AdapterView.OnItemLongClickListener, DialogInterface.OnClickListener {
    final UserInfoActivity activity;
    private int index;

    UserInfoMsgLongClickListener(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (view instanceof PaginationListItem) {
            return false;
        }
        // The profile header is list position 0.
        this.index = position - 1;
        this.activity.mSelectedPos = position;
        String[] items = new String[] { this.activity.getString(R.string.menu_rebroadcast),
                this.activity.getString(R.string.menu_comment), this.activity.getString(R.string.str_favorite) };
        new AlertDialog.Builder(this.activity).setItems(items, this).create().show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Message msg = Message.obtain();
        msg.what = 1006 + which;
        msg.arg1 = this.index;
        this.activity.mEventController.onMessage(msg);
    }
}
