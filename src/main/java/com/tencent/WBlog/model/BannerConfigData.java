/*
 * Holds a BannerCfgInfo with an int id, and the constructor gives that config an empty ActionItem
 * so the action starts non-null.
 */
package com.tencent.WBlog.model;

import com.tencent.weibo.cannon.ActionItem;
import com.tencent.weibo.cannon.BannerCfgInfo;

public class BannerConfigData {
    public BannerCfgInfo config;
    public int id;

    public BannerConfigData() {
        config = new BannerCfgInfo();
        config.setAction(new ActionItem());
    }
}
