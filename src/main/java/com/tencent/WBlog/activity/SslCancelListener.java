/*
 * Cancel-button listener for the certificate warning dialog built in BrowserWebViewClient. Its
 * click handler does nothing, so the button only closes the dialog, as AlertDialog buttons do by
 * default, without calling proceed.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class SslCancelListener
  implements DialogInterface.OnClickListener
{
  final BrowserWebViewClient webViewClient;

  SslCancelListener(BrowserWebViewClient webViewClient)
  {
    this.webViewClient = webViewClient;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
