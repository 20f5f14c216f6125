/*
 * The string passed to the callback is ignored: any result makes the grid re-skin itself through
 * onSkinChanged.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

/**
 * Re-skins the profile grid when the skin changes.
 */
class UserInfoSkinObserver extends StringCallbackAdapter
{
  final MicroblogUserInfoGridView owner;

  UserInfoSkinObserver(MicroblogUserInfoGridView owner)
  {
    this.owner = owner;
  }

  @Override
  public void onStringResult(String result)
  {
    this.owner.onSkinChanged();
  }
}
