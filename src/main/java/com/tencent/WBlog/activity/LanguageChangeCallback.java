/*
 * Init callback that asks the tab screen to update its displayed language once initialization
 * reports done.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.InitCallbackAdapter;

class LanguageChangeCallback extends InitCallbackAdapter
{
  final MicroblogTab tab;

  LanguageChangeCallback(MicroblogTab microblogTab)
  {
    super();
    this.tab = microblogTab;
  }

  @Override
  public void onInitDone()
  {
    this.tab.updateLanguage();
  }
}
