/*
 * Turns any string result into a refreshSkin call on the held header; the string itself is
 * ignored.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class HeaderSkinListener extends StringCallbackAdapter
{
  final HeaderBase header;

  HeaderSkinListener(HeaderBase headerBase)
  {
    this.header = headerBase;
  }

  @Override
  public void onStringResult(String result)
  {
    this.header.refreshSkin();
  }
}
