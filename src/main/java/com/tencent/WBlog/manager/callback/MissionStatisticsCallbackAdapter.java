/*
 * No-op MissionStatisticsCallback, usable as a base class or as a listener that ignores
 * statistics.
 */
package com.tencent.WBlog.manager.callback;

import com.tencent.weibo.cannon.GetMissionStatisticsResponse;

public class MissionStatisticsCallbackAdapter
        implements MissionStatisticsCallback
{
    @Override
    public void onStatisticsLoaded(GetMissionStatisticsResponse getMissionStatisticsResponse) {}
}
