/*
 * A small Jce struct pairing a required url at tag 0 with an optional desc at tag 1;
 * OperatingTopicInfo keeps a list of these under its tag 5.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OperatingVideoInfo extends JceStruct implements Cloneable {
    public String url = "";
    public String desc = "";

    public OperatingVideoInfo() {
    }

    public boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            OperatingVideoInfo other = (OperatingVideoInfo) obj;
            // Both strings must match through JceUtil.equals; list comparisons in
            // OperatingTopicInfo rely on this check for each entry.
            if (JceUtil.equals(this.url, other.url) && JceUtil.equals(this.desc, other.desc)) {
                z = true;
            }
        }
        return z;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return o;
        }
    }

    /**
     * url is always written because readFrom requires tag 0; desc is skipped when null and read
     * back as optional.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.url, 0);
        if (this.desc != null) {
            _os.write(this.desc, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.url = _is.readString(0, true);
        this.desc = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.url, "url");
        _ds.display(this.desc, "desc");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.url, true);
        _ds.displaySimple(this.desc, false);
    }
}
