/*
 * Runnable that applies the text size held by a TextSizeSetItemClickListener by passing that
 * listener's textSize to its activity's settingMgr.setTextSize.
 */
package com.tencent.WBlog.activity;

class SettingApplyRunnable
  implements Runnable
{
  final TextSizeSetItemClickListener holder;

  SettingApplyRunnable(TextSizeSetItemClickListener textSizeSetItemClickListener)
  {
    this.holder = textSizeSetItemClickListener;
  }

  @Override
  public void run()
  {
    this.holder.activity.settingMgr.setTextSize(this.holder.textSize);
  }
}
