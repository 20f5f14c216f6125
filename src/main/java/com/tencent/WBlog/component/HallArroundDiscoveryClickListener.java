package com.tencent.WBlog.component;

import android.view.View;

import com.tencent.WBlog.model.PlazaLayoutData;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;

/**
 * Logs a debug line and then forwards a discovery tap to IntentUtils.forward, using the hall
 * view's context and the item's plazaUnit action.
 */
class HallArroundDiscoveryClickListener
  implements View.OnClickListener
{
  final HallArroundView view;
  final PlazaLayoutData item;

  HallArroundDiscoveryClickListener(HallArroundView hallArroundView, PlazaLayoutData plazaLayoutData)
  {
    this.view = hallArroundView;
    this.item = plazaLayoutData;
  }

  @Override
  public void onClick(View view)
  {
    DebugLog.logDebug("HallArroundView", "[updateDiscovery onClick]...");
    // The onClick parameter hides the field, so this.view is the HallArroundView. The third
    // argument is true only when sid equals 1, and the rest are fixed.
    IntentUtils.forward(this.view.getContext(), this.item.plazaUnit.action, this.item.plazaUnit.sid == 1, false, false, null);
  }
}
