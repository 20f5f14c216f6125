/*
 * Filter item click handler: list positions are used directly as filter effect indices, and a tap
 * on a new effect shows a wait dialog, applies the effect and marks that row selected.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DialogUtils;

class FilterItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CropPhotoProcessActivity activity;

  FilterItemClickListener(CropPhotoProcessActivity cropPhotoProcessActivity)
  {
    this.activity = cropPhotoProcessActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    // A tap on the effect already applied is ignored, so no wait dialog is opened.
    if (this.activity.filter.getEffect() != position)
    {
      this.activity.filterDialog = DialogUtils.showProgressDialog(this.activity, this.activity.getString(R.string.dialog_pleasewait));
      this.activity.filterDialog.show();
      this.activity.filter.setEffect(position);
      this.activity.filterAdapter.setSelectedIndex(position);
      this.activity.filterAdapter.notifyDataSetChanged();
    }
  }
}
