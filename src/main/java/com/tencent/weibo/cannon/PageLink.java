/*
 * Describes a page link as a Jce struct: a byte type at tag 0 and url and description strings at
 * tags 1 and 2. readFrom reads every tag as optional, so even an empty message decodes into a
 * PageLink. writeTo always emits the type and emits each string only when it is non-null.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PageLink extends JceStruct implements Cloneable {
    public String pageUrl = "";
    public byte pageType = 0;
    public String pageDesc = "";

    public PageLink() {
    }

    public boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            PageLink other = (PageLink) obj;
            if (JceUtil.equals(this.pageType, other.pageType) && JceUtil.equals(this.pageUrl, other.pageUrl) && JceUtil.equals(this.pageDesc, other.pageDesc)) {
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
     * pageType is a primitive, so it goes out even though readFrom treats tag 0 as optional.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.pageType, 0);
        if (this.pageUrl != null) {
            _os.write(this.pageUrl, 1);
        }
        if (this.pageDesc != null) {
            _os.write(this.pageDesc, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The current pageType is passed as the default, so when tag 0 is absent the field keeps
        // its value, 0 on a fresh object.
        this.pageType = _is.read(this.pageType, 0, false);
        this.pageUrl = _is.readString(1, false);
        this.pageDesc = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pageType, "pageType");
        _ds.display(this.pageUrl, "pageUrl");
        _ds.display(this.pageDesc, "pageDesc");
    }

    /**
     * Prints the three fields in tag order; only the last one takes false, so no separator trails
     * pageDesc.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pageType, true);
        _ds.displaySimple(this.pageUrl, true);
        _ds.displaySimple(this.pageDesc, false);
    }
}
