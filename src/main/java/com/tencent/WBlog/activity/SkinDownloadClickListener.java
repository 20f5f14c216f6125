package com.tencent.WBlog.activity;

import android.view.View;

class SkinDownloadClickListener
  implements View.OnClickListener
{
  final SpecificSkinSettingActivity activity;

  SkinDownloadClickListener(SpecificSkinSettingActivity paramSpecificSkinSettingActivity)
  {
    this.activity = paramSpecificSkinSettingActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // The uninstall prompt does not gate the download; downloadApk runs in the same click either
    // way.
    if (this.activity.isOldSkinExist())
      this.activity.showUninstallDialog();
    this.activity.downloadApk();
  }
}
