/*
 * Navigation for the not-logged-in screen. onHide opens the login screen and onShow the register
 * selection, each followed by the bottom-in and bottom-out transition.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.VisibilityListener;
import com.tencent.WBlog.utils.IntentUtils;

class NotLoginNavListener implements VisibilityListener
{
  final NotLoginBrowseActivity activity;

  NotLoginNavListener(NotLoginBrowseActivity notLoginBrowseActivity)
  {
    this.activity = notLoginBrowseActivity;
  }

  public void onHide()
  {
    IntentUtils.openLogin(this.activity, true, false, "");
    this.activity.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
  }

  public void onShow()
  {
    IntentUtils.openRegisterSelection(this.activity);
    this.activity.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
  }
}
