/*
 * Runnable that runs the tab screen's upload-data check on whatever thread executes it.
 */
package com.tencent.WBlog.activity;

class UploadCheckTask
  implements Runnable
{
  final MicroblogTab tab;

  UploadCheckTask(MicroblogTab microblogTab)
  {
    this.tab = microblogTab;
  }

  @Override
  public void run()
  {
    this.tab.checkForUploadData();
  }
}
