/*
 * Handles a pick in a server choice dialog. Picking the entry that is already selected only closes
 * the dialog. Any other entry is stored as the new server through the preference store, and the
 * app transport and the shared socket channel are reset before the dialog closes.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.weibo.socket.SocketConnectCommunicator;

class SettingV6ChoiceListener implements DialogInterface.OnClickListener {
    final SettingActivityV6 activity;
    final PreferenceStore manager;
    final MicroblogAppInterface app;
    /**
     * Index of the entry that was current when the dialog was built, compared against the clicked
     * index.
     */
    final int selectedIndex;
    
    SettingV6ChoiceListener(SettingActivityV6 activity, int selectedIndex, PreferenceStore manager, MicroblogAppInterface app) {
        this.activity = activity;
        this.selectedIndex = selectedIndex;
        this.manager = manager;
        this.app = app;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.selectedIndex == which) {
            dialog.dismiss();
        } else {
            // The new server is saved first, so the transport and channel resets that follow run
            // after the choice is stored.
            this.manager.setServer(which);
            app.resetTransport();
            SocketConnectCommunicator.getInstance().resetChannel();
            dialog.dismiss();
        }
    }
}
