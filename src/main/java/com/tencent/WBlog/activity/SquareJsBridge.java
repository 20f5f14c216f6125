/*
 * Passes red-point data into the square page by loading a javascript: URL in the hall's WebView.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.RedPointListener;

class SquareJsBridge
  implements RedPointListener
{
  final MicroblogHallActivityV5 activity;

  SquareJsBridge(MicroblogHallActivityV5 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRedPointData(String redPointData)
  {
    // hand the data over to the page script
    String script = "javascript:Square.appInjection(" + redPointData + ")";
    // The data is inserted verbatim as the call's argument, so it must already be valid script
    // text such as a JSON object; a null value becomes appInjection(null).
    this.activity.mWebView.loadUrl(script);
  }
}
