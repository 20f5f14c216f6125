package com.tencent.WBlog.component;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/**
 * Sends the tapped IdNamePair to the dialog's handler as message 1025, then closes the dialog.
 */
class HmtSelectorItemClickListener
  implements AdapterView.OnItemClickListener
{
  final HmtSelectorDialog dialog;

  HmtSelectorItemClickListener(HmtSelectorDialog hmtSelectorDialog)
  {
    this.dialog = hmtSelectorDialog;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    Message message = this.dialog.handler.obtainMessage(1025);
    message.obj = this.dialog.items.get(position);
    // dispatchMessage runs the handler at once on this thread, so the pair is handled before
    // dismiss is called.
    this.dialog.handler.dispatchMessage(message);
    this.dialog.dismiss();
  }
}
