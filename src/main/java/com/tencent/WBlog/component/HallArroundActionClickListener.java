package com.tencent.WBlog.component;

import android.view.View;

import com.tencent.WBlog.model.PlazaLayoutData;
import com.tencent.WBlog.utils.IntentUtils;

/**
 * Opens the tapped plaza item's action through IntentUtils.forward, with the context taken from
 * the hall view rather than from the clicked view.
 */
class HallArroundActionClickListener
  implements View.OnClickListener
{
  final HallArroundView view;
  final PlazaLayoutData item;

  HallArroundActionClickListener(HallArroundView hallArroundView, PlazaLayoutData plazaLayoutData)
  {
    this.view = hallArroundView;
    this.item = plazaLayoutData;
  }

  @Override
  public void onClick(View view)
  {
    // The third argument is true only when sid equals 1; the last three arguments are always
    // false, false and null.
    IntentUtils.forward(this.view.getContext(), this.item.plazaUnit.action, this.item.plazaUnit.sid == 1, false, false, null);
  }
}
