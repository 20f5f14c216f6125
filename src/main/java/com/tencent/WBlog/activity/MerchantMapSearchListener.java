package com.tencent.WBlog.activity;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.mapapi.service.Search;
import com.tencent.mapapi.service.routeplan.BusPlan;
import com.tencent.mapapi.service.routeplan.DrivingPlan;

import java.util.List;

/**
 * Hands the routes the map search found to the feed manager, which tells the map screens; the
 * loading dialog closes with the first answer.
 */
class MerchantMapSearchListener implements Search.SearchListener
{
  final MerchantMapActivity activity;

  MerchantMapSearchListener(MerchantMapActivity activity)
  {
    this.activity = activity;
  }

  public void onBusPlanSearched(List<BusPlan> plans)
  {
    this.activity.progressDialog.dismiss();
    MicroblogAppInterface.getInstance().getFeedManager().dispatchBusPlans(plans);
  }

  public void onDrivingPlanSearched(DrivingPlan plan)
  {
    this.activity.progressDialog.dismiss();
    MicroblogAppInterface.getInstance().getFeedManager().dispatchDrivingPlan(plan);
  }
}
