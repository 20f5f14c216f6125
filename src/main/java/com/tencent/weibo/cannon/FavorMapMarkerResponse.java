/*
 * Returns a single result code under JCE tag 0, which is required when read. writeTo and readFrom
 * use the same tag, so the value round-trips. equals compares only ret, and every instance hashes
 * to 0.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FavorMapMarkerResponse extends JceStruct implements Cloneable {
    public int ret = 0;

    public FavorMapMarkerResponse() {
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        return JceUtil.equals(this.ret, ((FavorMapMarkerResponse) o).ret);
    }

    public int hashCode() {
        try {
            // A stack trace is printed on each hashCode call before 0 is returned.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.ret, 0);
    }

    public void readFrom(JceInputStream is) {
        // The current ret, 0 for a new object, is passed to the stream as the default for tag 0.
        this.ret = is.read(this.ret, 0, true);
    }

    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.ret, "ret");
    }

    public void displaySimple(StringBuilder sb, int level) {
        // false marks ret as the final field, so displaySimple adds no separator after it.
        new JceDisplayer(sb, level).displaySimple(this.ret, false);
    }
}
