/*
 * Carries a device identifier and a token as a serializable struct, writing deviceId under tag 0
 * and token under tag 1. readFrom reads the two fields back in that same order, with both marked
 * as required. equals compares the two strings through JceUtil, while display and displaySimple
 * render them into a StringBuilder at the given indent level.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WeishiSubmitWeiboInfoRequest extends JceStruct implements Cloneable {
    public String deviceId = "";
    public String token = "";

    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj == null) {
            return false;
        }
        // Both deviceId and token must match for z to stay true; a difference in either field
        // makes the objects unequal.
        WeishiSubmitWeiboInfoRequest sameNick = (WeishiSubmitWeiboInfoRequest) obj;
        if (!JceUtil.equals(this.deviceId, sameNick.deviceId) || !JceUtil.equals(this.token, sameNick.token)) {
            z = false;
        }
        return z;
    }

    public final int hashCode() {
        try {
            // Every call prints a stack trace and returns 0, so all instances share one hash
            // value.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.deviceId, 0);
        _os.write(this.token, 1);
    }

    public final void readFrom(JceInputStream _is) {
        // Tags here must mirror writeTo. Both reads pass true as the required flag, so tags 0 and
        // 1 must be present in the stream.
        this.deviceId = _is.readString(0, true);
        this.token = _is.readString(1, true);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.deviceId, "deviceId");
        _ds.display(this.token, "token");
    }

    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.deviceId, true);
        _ds.displaySimple(this.token, false);
    }
}
