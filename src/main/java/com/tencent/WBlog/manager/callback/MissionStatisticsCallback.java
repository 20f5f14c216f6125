/*
 * Single-method listener that receives a mission statistics response, with no sequence or success
 * flag.
 */
package com.tencent.WBlog.manager.callback;

import com.tencent.weibo.cannon.GetMissionStatisticsResponse;

public abstract interface MissionStatisticsCallback
        extends BaseCallback
{
    public abstract void onStatisticsLoaded(GetMissionStatisticsResponse getMissionStatisticsResponse);
}
