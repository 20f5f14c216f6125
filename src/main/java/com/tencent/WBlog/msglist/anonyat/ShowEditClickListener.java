/*
 * Puts PrivateSessionFragment into batch edit: it swaps the edit button for the option area,
 * blocks load-more while editing and switches the session adapter into edit mode.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.view.View;

class ShowEditClickListener implements View.OnClickListener {

  final PrivateSessionFragment host;

  ShowEditClickListener(PrivateSessionFragment fragment) {
    host = fragment;
  }

  @Override
  public void onClick(View v) {
    // edit

    host.editButton.setVisibility(View.GONE);
    host.optionArea.setVisibility(View.VISIBLE);

    host.batchEditing = true;
    host.messagePage.setLoadMoreAllowed(false);

    host.sessionAdapter.enterEditMode();
    host.sessionAdapter.notifyDataSetChanged();
  }

}
