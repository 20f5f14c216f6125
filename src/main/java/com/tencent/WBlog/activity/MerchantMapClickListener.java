package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;

/**
 * Back closes the map; the bus and car toggles switch to a route found; the three tabs pick a bus
 * plan.
 */
class MerchantMapClickListener implements View.OnClickListener
{
  final MerchantMapActivity activity;

  MerchantMapClickListener(MerchantMapActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    int id = v.getId();
    if (id == R.id.btn_back)
      this.activity.finish();
    else if ((id == R.id.ly_bus) && (this.activity.busPlans != null))
      this.activity.switchRoute(1, 0);
    else if ((id == R.id.ly_car) && (this.activity.drivingPlan != null))
      this.activity.switchRoute(2, 0);
    else if (id == R.id.btn_1)
      showPlan(0);
    else if (id == R.id.btn_2)
      showPlan(1);
    else if (id == R.id.btn_3)
      showPlan(2);
  }

  private void showPlan(int index)
  {
    if ((this.activity.busPlans != null) && (index < this.activity.busPlans.size()))
    {
      this.activity.currentMode = index;
      this.activity.showBusRoute(index);
    }
  }
}
