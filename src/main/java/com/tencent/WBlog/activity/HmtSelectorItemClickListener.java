/*
 * Item click handler for the region dialog that sends the chosen IdNamePair to the message handler
 * under code 1024, then closes the dialog.
 */
package com.tencent.WBlog.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class HmtSelectorItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final HmtSelectorDialog dialog;

    HmtSelectorItemClickListener(HmtSelectorDialog hmtselectordialog)
    {
        dialog = hmtselectordialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Message message = dialog.service.obtainMessage(1024);
        message.obj = dialog.items.get(i);
        // dispatchMessage handles the message immediately on this thread instead of queueing it,
        // so the choice is processed before dismiss.
        dialog.service.dispatchMessage(message);
        dialog.dismiss();
    }
}
