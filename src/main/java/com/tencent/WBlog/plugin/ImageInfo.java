/*
 * Plain data holder with only public fields and no behaviour; implementing Serializable lets an
 * instance be passed or stored as a serialized object.
 */
package com.tencent.WBlog.plugin;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    /**
     * Fixed version id, so objects serialized earlier still deserialize as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -7670447509494652405L;
    public String url;
    public String host;
    public String size;
    public int cacheType = 3;
    public String highCachename;
    public String smallCachename;
    public String middleCachename;
    public String cacheDir;
    public boolean downloadSuccess = false;
    public long msgId;
    public long rootMsgId;
    public String content;
    public String gpsInfo;
    public int likeCount;
    public boolean iLike;
    public String nick;
    public String accountId;
    
    public String saveDir;
}
