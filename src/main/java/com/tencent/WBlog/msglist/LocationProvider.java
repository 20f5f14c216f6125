/*
 * Declares the same three getters as GpsWallSource: the user's GPS info, another user's GPS info
 * and a Wall.
 */
package com.tencent.WBlog.msglist;

import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.Wall;

public abstract interface LocationProvider
{
    public abstract GpsInf getMyGpsInfo();

    public abstract GpsInf getSomeOneGpsInfo();

    public abstract Wall getWall();
}
