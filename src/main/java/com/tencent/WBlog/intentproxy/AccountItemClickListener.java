/*
 * Makes the tapped row the adapter's default account, which is the account the authorize button
 * later reads and authorizes.
 */
package com.tencent.WBlog.intentproxy;

import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
  final  TencentSSOAuthIntent intent;
  AccountItemClickListener(TencentSSOAuthIntent intent){
    this.intent = intent;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      intent.mAdatper.setDefaultAccount(position);

  }

}
