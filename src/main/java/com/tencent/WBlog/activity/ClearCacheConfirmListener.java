/*
 * Runs when the clear-cache confirmation is accepted: shows a progress dialog with no title and
 * the cleaning message, registers the activity's mOnDeleteAllCacheListener with the shared cache
 * cleaner, and starts the cleanup tasks.
 */
package com.tencent.WBlog.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;

class ClearCacheConfirmListener
  implements DialogInterface.OnClickListener
{
  final OptionSettingActivity activity;

  ClearCacheConfirmListener(OptionSettingActivity optionSettingActivity)
  {
    this.activity = optionSettingActivity;
  }

  public void onClick(DialogInterface dialogInterface, int which)
  {
    // Kept on the activity so that ClearCacheCallback.onFinished can dismiss this same dialog
    // later.
    this.activity.cleanDialog = new ProgressDialog(this.activity);
    this.activity.cleanDialog.setTitle(null);
    this.activity.cleanDialog.setMessage(this.activity.getString(R.string.cleaning_all_cache));
    this.activity.cleanDialog.show();
    // The callback is registered before the tasks start, so it is already in place when they
    // report.
    MicroblogAppInterface.getInstance().getCacheCleaner().setCallback(this.activity.mOnDeleteAllCacheListener);
    MicroblogAppInterface.getInstance().getCacheCleaner().startCleanupTasks();
  }
}
