/*
 * Closes the dialog whose button was clicked and does nothing else.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

  final PrivateSessionFragment host;

  DialogDismissListener(PrivateSessionFragment fragment) {
    host = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }


}
