/*
 * Interface that supplies the user's GPS info, another user's GPS info and a Wall object.
 */
package com.tencent.WBlog.msglist;

import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.Wall;

public interface GpsWallSource {
    GpsInf getMyGpsInfo();

    GpsInf getSomeOneGpsInfo();

    Wall getWall();
}
