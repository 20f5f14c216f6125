/*
 * Confirm-button listener for the certificate warning dialog. It invokes the reflectively obtained
 * proceed method on the stored handler so the page load continues, and prints any reflection
 * failure.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import java.lang.reflect.Method;

class SslProceedListener
  implements DialogInterface.OnClickListener
{
  final BrowserWebViewClient webViewClient;
  final Method proceedMethod;
  final SslErrorHandler handler;

  SslProceedListener(BrowserWebViewClient webViewClient, Method proceedMethod, SslErrorHandler handler)
  {
    this.webViewClient = webViewClient;
    this.proceedMethod = proceedMethod;
    this.handler = handler;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    try
    {
      // Invokes the same Method and handler that BrowserWebViewClient captured when the error
      // arrived.
      this.proceedMethod.invoke(this.handler, new Object[0]);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
