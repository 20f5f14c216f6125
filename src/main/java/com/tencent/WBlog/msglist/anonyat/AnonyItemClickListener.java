/*
 * Handles taps in PrivateSessionFragment's session list. In edit mode a tap toggles that row's
 * checked state and sets the delete button's text color to one of two values, depending on whether
 * any row is still checked. Outside edit mode it opens the session, unless the item's extra is a
 * non-common URL or a topic URI.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.WBlogUtils;

class AnonyItemClickListener implements AdapterView.OnItemClickListener {

  final PrivateSessionFragment host;

  AnonyItemClickListener(PrivateSessionFragment fragment) {
    host = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    PrivateMsgPageItem item = host.sessionAdapter.getSessionItem(position);
    // A null view skips the toggle even in edit mode and falls through to opening the session.
    if (host.sessionAdapter.isEditMode() && view != null) {
      host.sessionAdapter.toggleChecked(view, position);
      if (host.sessionAdapter.getCheckedCount() > 0) {
        ((TextView) host.deleteButton).setTextColor(-1761006);
      } else {
        ((TextView) host.deleteButton).setTextColor(-6710887);
      }
      return;
    }

    // Items whose extra is a non-common URL or topic URI open nothing. A null item still
    // reaches callOpenSessionItem.
    if (item != null) {
      if (WBlogUtils.isNotCommonUrl(item.extra) || WBlogUtils.isTopicUri(item.extra)) {
        return;
      }
    }
    PrivateSessionFragment.callOpenSessionItem(host, item);

  }

}
