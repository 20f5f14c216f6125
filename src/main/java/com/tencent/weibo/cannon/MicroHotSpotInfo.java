/*
 * Holds a hot spot's id, status byte and title as a Jce struct, with a setter for the id and a
 * getter and setter for the title. writeTo and readFrom use tags 1, 2 and 3, all required, so tag
 * 0 is never used.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MicroHotSpotInfo extends JceStruct implements Cloneable {
    public int hotspotId = 0;
    public byte status = 0;
    public String title = "";

    /**
     * Only the id and the title have accessors; status is reached through its public field.
     */
    public void setHotspotId(int hotspotId_) {
        this.hotspotId = hotspotId_;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title_) {
        this.title = title_;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        MicroHotSpotInfo obj = (MicroHotSpotInfo)o;
        if (JceUtil.equals(this.hotspotId, obj.hotspotId) && JceUtil.equals(this.status, obj.status) && JceUtil.equals(this.title, obj.title)) {
            return true;
        }
        return false;
    }

    /**
     * Every instance hashes to 0, and each call prints a stack trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return result;
    }

    public void writeTo(JceOutputStream _os) {
        // Tags start at 1 here, e.g. hotspotId at 1. readFrom must keep the same numbering or
        // decoding looks for the wrong fields.
        _os.write(this.hotspotId, 1);
        _os.write(this.status, 2);
        _os.write(this.title, 3);
    }

    public void readFrom(JceInputStream _is) {
        this.hotspotId = _is.read(this.hotspotId, 1, true);
        this.status = _is.read(this.status, 2, true);
        this.title = _is.readString(3, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.hotspotId, "hotspotId");
        _ds.display(this.status, "status");
        _ds.display(this.title, "title");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.hotspotId, true);
        _ds.displaySimple(this.status, true);
        // Passing false on title, the last field, ends the output without a separator.
        _ds.displaySimple(this.title, false);
    }
}
