package com.tencent.twisper.codec;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.LbsCell;
import com.tencent.weibo.cannon.LbsData;
import com.tencent.weibo.cannon.LbsLocation;
import com.tencent.weibo.cannon.LbsWifiMac;

import java.util.ArrayList;

/**
 * Encodes a position fix as the lbsData bytes the place requests carry.
 */
public class LbsLocationEncoder {
    private LbsLocation location;

    public void setLocation(LbsLocation location) {
        this.location = location;
    }

    /** The fix as a JCE LbsData, without cells or wifis. */
    public byte[] encode() {
        LbsData data = new LbsData();
        data.location = location;
        data.cells = new ArrayList<LbsCell>();
        data.wifis = new ArrayList<LbsWifiMac>();
        return JceUtils.encodeStruct(data);
    }
}
