/*
 * Handles a choice in the server dialog. Choosing the index that was already selected only
 * dismisses the dialog. Any other index is stored in preferences and the transport is reset, then
 * the dialog is dismissed.
 */
package com.tencent.WBlog.component;

import android.content.DialogInterface;

import com.tencent.WBlog.MicroblogAppInterface;

class ServerSelectClickListener implements android.content.DialogInterface.OnClickListener {
    final ServerSelectLongClickListener parentListener;
    final int selectedIndex;

    ServerSelectClickListener(ServerSelectLongClickListener serverselectlongclicklistener, int i) {
        parentListener = serverselectlongclicklistener;
        selectedIndex = i;
    }

    public void onClick(DialogInterface dialoginterface, int which) {
        if (selectedIndex == which) {
            dialoginterface.dismiss();
        } else {
            // The index is stored before resetTransport runs.
            MicroblogAppInterface.getInstance().getPreferenceStore().setServer(which);
            MicroblogAppInterface.getInstance().resetTransport();
            dialoginterface.dismiss();
        }
    }
}
