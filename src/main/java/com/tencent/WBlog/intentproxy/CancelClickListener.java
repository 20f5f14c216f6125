/*
 * Cancel broadcasts an exit to the app's other activities and then exits the whole app, in that
 * order.
 */
package com.tencent.WBlog.intentproxy;

import android.view.View;

import com.tencent.WBlog.MicroblogAppInterface;

class CancelClickListener implements View.OnClickListener {

final TencentSSOAuthIntent intent;
CancelClickListener(TencentSSOAuthIntent intent){
  this.intent = intent;
}
  @Override
  public void onClick(View v) {
      intent.finishOtherActivity();
      MicroblogAppInterface.getInstance().exitApp();

  }

}
