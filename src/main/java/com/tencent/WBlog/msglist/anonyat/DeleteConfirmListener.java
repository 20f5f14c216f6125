package com.tencent.WBlog.msglist.anonyat;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;

import java.util.ArrayList;

/**
 * Deletes the session with the item's first other (non-local) account, by that account's id, as the
 * batch delete does. If there is no such account, no request is sent and
 * a failure toast shows. Otherwise the returned seq goes into host.pendingMissionSeqs.
 * Built for the anonymous page, it deletes the session named by the item's text instead.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

  final PrivateSessionFragment host;
  final PrivateMsgPageItem item;
  final AnonymousPrivateMsgFragment fragment;

  DeleteConfirmListener(PrivateSessionFragment fragment, PrivateMsgPageItem child) {
    host = fragment;
    item = child;
    this.fragment = null;
  }

  DeleteConfirmListener(AnonymousPrivateMsgFragment anonymousPrivateMsgFragment, PrivateMsgPageItem privateMsgPageItem) {
    this.fragment = anonymousPrivateMsgFragment;
    this.item = privateMsgPageItem;
    this.host = null;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (fragment != null) {
      int seq;
      if (!TextUtils.isEmpty(this.item.getText())) {
        ArrayList<String> ids = new ArrayList(1);
        String text = TextUtils.isEmpty(this.item.getText()) ? "" : this.item.getText();
        ids.add(text);
        seq = this.fragment.requestDeleteSessions(ids);
        this.fragment.pendingRequests.add(Integer.valueOf(seq));
      }
      return;
    }
    STPrivateMsgAccountInfo sipi = WBlogUtils.findFirstOtherPrivateAccount(item.accountInfos);
    ArrayList<String> sessions = null;
    if (sipi != null) {
      sessions = new ArrayList<String>();
      sessions.add(sipi.id);
    }
    if (sessions != null) {
      int seq = host.requestDeleteSessions(sessions);
      host.pendingMissionSeqs.add(seq);
    } else {
      PrivateSessionFragment.callShowToast(host, R.string.delete_private_session_fail);
    }

  }

}
