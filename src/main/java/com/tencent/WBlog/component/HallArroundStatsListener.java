package com.tencent.WBlog.component;

import android.view.View;

import com.tencent.WBlog.manager.callback.MissionStatisticsCallbackAdapter;
import com.tencent.weibo.cannon.GetMissionStatisticsResponse;

/**
 * Updates the hall view's title badge from loaded mission statistics and then registers the view's
 * plazaListener with the mission statistics manager.
 */
class HallArroundStatsListener extends MissionStatisticsCallbackAdapter
{
  final HallArroundView view;

  HallArroundStatsListener(HallArroundView hallArroundView)
  {
    this.view = hallArroundView;
  }

  @Override
  public void onStatisticsLoaded(GetMissionStatisticsResponse getMissionStatisticsResponse)
  {
    super.onStatisticsLoaded(getMissionStatisticsResponse);
    if (getMissionStatisticsResponse != null)
    {
      int i = getMissionStatisticsResponse.dwUnGetAwardTaskNum;
      // Counts 1 to 4 show the number, so 3 makes the badge visible with text "3". A count of 0
      // hides it, and negative counts or counts above 4 leave it as it was.
      if ((i >= 1) && (i <= 4))
      {
        if (this.view.titleText != null)
        {
          this.view.titleText.setVisibility(View.VISIBLE);
          this.view.titleText.setText("" + i);
        }
      }
      else if ((i == 0) && (this.view.titleText != null))
        this.view.titleText.setVisibility(View.GONE);
    }
    // Runs even when the response is null, and each loaded result registers the listener again.
    this.view.appInterface.getMissionStatisticsManager().register(this.view.plazaListener);
  }
}
