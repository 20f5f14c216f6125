package com.tencent.WBlog.component;

import android.view.View;

import com.tencent.WBlog.model.PlazaLayoutData;
import com.tencent.WBlog.utils.IntentUtils;

/**
 * Forwards an entry tap to IntentUtils.forward, using the hall view's context and the item's
 * plazaUnit action.
 */
class HallArroundEntryClickListener
  implements View.OnClickListener
{
  final HallArroundView view;
  final PlazaLayoutData item;

  HallArroundEntryClickListener(HallArroundView hallArroundView, PlazaLayoutData plazaLayoutData)
  {
    this.view = hallArroundView;
    this.item = plazaLayoutData;
  }

  @Override
  public void onClick(View view)
  {
    // The onClick parameter hides the field, so this.view is the HallArroundView. The flag is true
    // only when sid equals 1.
    IntentUtils.forward(this.view.getContext(), this.item.plazaUnit.action, this.item.plazaUnit.sid == 1, false, false, null);
  }
}
