/*
 * Carries a topic entry as a Jce struct: id, title, short title, link, image, a close flag and a
 * description. writeTo and readFrom share tags 0 to 6 in that order. id, title and link are
 * required, and the other four are optional. The optional strings are written only when non-null,
 * so a sender may leave them out and the reader still succeeds.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MbTouchVerTopic extends JceStruct implements Cloneable {
    public long id = 0;
    public String imageUrl = "";
    /**
     * Defaults to true. readFrom passes the current value as the fallback for optional tag 5, so a
     * fresh object whose stream lacks that tag ends up true.
     */
    public boolean isAllowClose = true;
    public String link = "";
    public String shortTitle = "";
    public String title = "";
    public String topicDesc = "";

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        MbTouchVerTopic obj = (MbTouchVerTopic)o;
        if (JceUtil.equals(this.id, obj.id) && JceUtil.equals(this.title, obj.title) && JceUtil.equals(this.shortTitle, obj.shortTitle) && JceUtil.equals(this.link, obj.link) && JceUtil.equals(this.imageUrl, obj.imageUrl) && JceUtil.equals(this.isAllowClose, obj.isAllowClose) && JceUtil.equals(this.topicDesc, obj.topicDesc)) {
            return true;
        }
        return false;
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
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return result;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.id, 0);
        _os.write(this.title, 1);
        // Tags 2, 4 and 6 are guarded by null checks, matching their optional reads. Title and
        // link at tags 1 and 3 have no guard and are required on read.
        if (this.shortTitle != null) {
            _os.write(this.shortTitle, 2);
        }
        _os.write(this.link, 3);
        if (this.imageUrl != null) {
            _os.write(this.imageUrl, 4);
        }
        _os.write(this.isAllowClose, 5);
        if (this.topicDesc != null) {
            _os.write(this.topicDesc, 6);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.id = _is.read(this.id, 0, true);
        // Required string: a stream missing tag 1 fails the whole read.
        this.title = _is.readString(1, true);
        this.shortTitle = _is.readString(2, false);
        this.link = _is.readString(3, true);
        this.imageUrl = _is.readString(4, false);
        this.isAllowClose = _is.read(this.isAllowClose, 5, false);
        this.topicDesc = _is.readString(6, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.title, "title");
        _ds.display(this.shortTitle, "shortTitle");
        _ds.display(this.link, "link");
        _ds.display(this.imageUrl, "imageUrl");
        _ds.display(this.isAllowClose, "isAllowClose");
        _ds.display(this.topicDesc, "topicDesc");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.shortTitle, true);
        _ds.displaySimple(this.link, true);
        _ds.displaySimple(this.imageUrl, true);
        _ds.displaySimple(this.isAllowClose, true);
        // Only the final field passes false, which ends the output without a trailing separator.
        _ds.displaySimple(this.topicDesc, false);
    }
}
