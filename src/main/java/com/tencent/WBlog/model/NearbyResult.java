/*
 * Bundles lists of MsgItem, DistanceUserItem and Wall with a GpsInf; nothing is initialised, so
 * each field starts null until assigned.
 */
package com.tencent.WBlog.model;

import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.Wall;

import java.util.List;

public class NearbyResult {
    public List<MsgItem> msgItems;
    public List<DistanceUserItem> distanceUsers;
    public List<Wall> walls;
    public GpsInf gps;
}
