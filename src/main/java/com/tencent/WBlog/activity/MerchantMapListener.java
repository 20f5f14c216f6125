package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.listener.MapListener;
import com.tencent.mapapi.service.routeplan.BusPlan;
import com.tencent.mapapi.service.routeplan.DrivingPlan;

import java.util.List;

/**
 * Keeps the routes found for the merchant and shows the bus plans first, the driving plan when
 * there is no bus plan.
 */
class MerchantMapListener implements MapListener
{
  final MerchantMapActivity activity;

  MerchantMapListener(MerchantMapActivity activity)
  {
    this.activity = activity;
  }

  public void onBusPlans(List<BusPlan> plans)
  {
    if ((plans == null) || plans.isEmpty())
      return;
    this.activity.busPlans = plans;
    // 1 is tabBus: the first plan shows
    this.activity.switchRoute(1, 0);
  }

  public void onDrivingPlan(DrivingPlan plan)
  {
    if (plan == null)
      return;
    this.activity.drivingPlan = plan;
    if (this.activity.busPlans == null)
      // 2 is tabCar
      this.activity.switchRoute(2, 0);
  }
}
