/*
 * Turns a string callback into a skin refresh: any result, whatever its value, only calls
 * onSkinChanged on the held option box.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class FastSendSkinListener extends StringCallbackAdapter
{
  final FastSendOptionBox box;

  FastSendSkinListener(FastSendOptionBox fastSendOptionBox)
  {
    this.box = fastSendOptionBox;
  }

  @Override
  public void onStringResult(String result)
  {
    this.box.onSkinChanged();
  }
}
