/*
 * Handles taps on session rows. In select mode a tap toggles the row and recolors the delete
 * option to show whether anything is selected; otherwise the tap opens the conversation.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SessionItemClickListener implements AdapterView.OnItemClickListener {
    final AnonymousPrivateMsgFragment fragment;

    SessionItemClickListener(AnonymousPrivateMsgFragment anonymousPrivateMsgFragment) {
        this.fragment = anonymousPrivateMsgFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A null row view is sent to openSession even in select mode; when no item exists at that
        // position, openSession only shows its error toast.
        if (this.fragment.listAdapter.isSelectMode() && view != null) {
            this.fragment.listAdapter.toggleSelect(view, position);
            if (this.fragment.listAdapter.getSelectedCount() > 0) {
                ((TextView) this.fragment.optionDelete).setTextColor(-1761006);
            } else {
                ((TextView) this.fragment.optionDelete).setTextColor(-6710887);
            }
        } else {
            this.fragment.openSession(this.fragment.listAdapter.getMsgItem(position));
        }
    }
}
