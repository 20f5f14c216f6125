package com.tencent.WBlog.msglist.anonyat;

import android.content.DialogInterface;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;

import java.util.ArrayList;

/**
 * Deletes the session of the item's local account. If no account converts, no request is sent and
 * a failure toast shows. Otherwise the returned seq goes into host.pendingMissionSeqs.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

  final PrivateSessionFragment host;
  final PrivateMsgPageItem item;

  DeleteConfirmListener(PrivateSessionFragment fragment, PrivateMsgPageItem child) {
    host = fragment;
    item = child;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    STPrivateMsgAccountInfo sipi = WBlogUtils.toSimpleAccountFromLocal(item.accountInfos);
    ArrayList<String> sessions = null;
    if (sipi != null) {
      sessions = new ArrayList<String>();
      sessions.add(sipi.id);
    }
    if (sessions != null) {
      int seq = host.requestDeleteSessions(sessions);
      host.pendingMissionSeqs.add(seq);
    } else {
      PrivateSessionFragment.toast(host, R.string.delete_private_session_fail);
    }

  }

}
