/*
 * Click handler that hides the crop activity's static description, shows its edit layout and moves
 * focus to the description text field.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;

import com.tencent.WBlog.R;

class DescriptionClickListener
  implements View.OnClickListener
{
  final CropPhotoProcessActivity activity;

  DescriptionClickListener(CropPhotoProcessActivity cropPhotoProcessActivity)
  {
    this.activity = cropPhotoProcessActivity;
  }

  @Override
  public void onClick(View view)
  {
    // The static description is swapped for the edit layout.
    this.activity.mDescriptionLayout.setVisibility(View.VISIBLE);
    this.activity.mDescription.setVisibility(View.GONE);
    // DescriptionEditRunnable gets this listener and runs on the UI thread 200 ms later, after the
    // visibility change above.
    this.activity.mDescriptionLayout.postDelayed(new DescriptionEditRunnable(this), 200L);
    this.activity.mDescriptionLayout.findViewById(R.id.pic_description_text).setFocusable(true);
    this.activity.mDescriptionLayout.findViewById(R.id.pic_description_text).requestFocus();
  }
}
