/*
 * Reacts to the toggle on the surrounding screen's more-messages button: closing shows the
 * animated background again, while opening stops a one-shot animation and puts the static button
 * background in its place.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.ToggleListener;

class MoreMsgAnimationCallback
  implements ToggleListener
{
  final SurroundingConditionActivity activity;

  MoreMsgAnimationCallback(SurroundingConditionActivity surroundingConditionActivity)
  {
    this.activity = surroundingConditionActivity;
  }

  @Override
  public void onClose()
  {
    this.activity.showMoreMsgAnimationBk();
  }

  @Override
  public void onOpen()
  {
    // A drawable that was never set is skipped, and only one-shot animations are stopped here;
    // looping ones are left untouched.
    if ((this.activity.mMoreMsgDrawable != null) && (this.activity.mMoreMsgDrawable.isOneShot()))
      this.activity.mMoreMsgDrawable.stop();
    this.activity.mSkinManager.setSkinBackground((View)this.activity.mMoreMsgImage, R.drawable.surrounding_condition_morebutton);
  }
}
