/*
 * Shares the most recent crash log file to WeChat on a long press, and shows a toast when the log
 * path is missing or the share throws.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.wxapi.WXHelper;

class CrashLogLongClickListener
  implements View.OnLongClickListener
{
  final AboutActivityV6 activity;

  CrashLogLongClickListener(AboutActivityV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View view)
  {
    String path = DebugLog.getLastCrashLogPath();
    // A null path or one that is only whitespace counts as missing, so no share is tried.
    if ((path == null) || ("".equalsIgnoreCase(path.trim())))
    {
      Toast.makeText(this.activity.getApplicationContext(), "无法正常获取CrashLog文件!", Toast.LENGTH_SHORT).show();
      return true;
    }
    try
    {
      WXHelper.shareFileToWx(path);
    }
    catch (Exception e)
    {
      Toast.makeText(this.activity.getApplicationContext(), "无法正常获取CrashLog文件!", Toast.LENGTH_SHORT).show();
    }
    return true;
  }
}
