/*
 * Handles taps on rows of the host's message list. Outside select mode, a tap zeroes the row's
 * counters, opens the root message's detail page and asks the mission service to clear that root's
 * remind count. In select mode, the tap toggles the row's selection and recolors the delete
 * button.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.MessageOpener;

class MsgItemClickListener implements AdapterView.OnItemClickListener {
    final AnonyAtMsgFragment host;

    MsgItemClickListener(AnonyAtMsgFragment anonyAtMsgFragment) {
        host = anonyAtMsgFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // A null view goes down the open path even in edit mode, so toggleSelection is never handed
        // a null view.
        if (!host.msgAdapter.isSelectMode() || v == null) {
            MsgItem msgItem = host.msgAdapter.getMsgItem(position);
            // Rows without a root message ignore the tap.
            if (msgItem != null && msgItem.rootMsgItem != null) {
                // The counters are zeroed and the list is redrawn before opening, so the row stops
                // showing them.
                msgItem.retweetCount = 0;
                msgItem.commendCount = 0;
                msgItem.likeCount = 0;
                host.msgAdapter.notifyDataSetChanged();
                MessageOpener.openMessageDetailWithLoadFlag(host.getActivity(), msgItem.rootMsgItem, true);
                // The clear request is sent only for a positive rootId, passed as "msgIds" with
                // flag 7.
                if (msgItem.rootId > 0) {
                    Intent i = new Intent();
                    i.setAction("/cbdata/api/delPrivateRemindCount");
                    i.putExtra("msgIds", msgItem.rootId);
                    i.putExtra("flag", (byte) 7);
                    MicroblogAppInterface.getInstance().startMissionService(i);
                    return;
                }
                return;
            }
            return;
        }
        host.msgAdapter.toggleSelection(v, position);
        // One of two fixed colors marks whether at least one row is selected.
        if (host.msgAdapter.getSelectedCount() > 0) {
            ((TextView) host.deleteButton).setTextColor(-1761006);
        } else {
            ((TextView) host.deleteButton).setTextColor(-6710887);
        }
    }
}
