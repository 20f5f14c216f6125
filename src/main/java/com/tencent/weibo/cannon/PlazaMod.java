/*
 * Holds six int fields and moves them through the JCE tagged binary format. writeTo emits each
 * field under a fixed tag from 0 to 5, readFrom rebuilds the fields from those same tags, and
 * display and displaySimple render them as text. The tag numbers are the wire contract, so writeTo
 * and readFrom must keep matching numbers, and any peer must use them too. All fields are
 * primitives, so clone gives a fully independent copy.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PlazaMod extends JceStruct implements Cloneable {
    public int mid = 0;
    public int bid = 0;
    public int version = 0;
    public int number = 0;
    public int remind = 0;
    public int mtime = 0;

    public boolean equals(Object obj) {
        if (obj != null) {
            PlazaMod plazaMod = (PlazaMod) obj;
            // Compares all six fields. A null obj returns false, and an obj of any other type
            // makes the cast throw ClassCastException.
            if (JceUtil.equals(this.mid, plazaMod.mid) && JceUtil.equals(this.bid, plazaMod.bid) && JceUtil.equals(this.version, plazaMod.version) && JceUtil.equals(this.number, plazaMod.number) && JceUtil.equals(this.remind, plazaMod.remind) && JceUtil.equals(this.mtime, plazaMod.mtime)) {
                return true;
            }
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
        Object obj = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
            return obj;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Example: mid 7 is written as tag 0 with value 7, and readFrom's tag 0 read puts it back
        // into mid.
        jceOutputStream.write(this.mid, 0);
        jceOutputStream.write(this.bid, 1);
        jceOutputStream.write(this.version, 2);
        jceOutputStream.write(this.number, 3);
        jceOutputStream.write(this.remind, 4);
        jceOutputStream.write(this.mtime, 5);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Every tag is required, so input missing any of tags 0 to 5 fails to decode rather than
        // keeping the field's old value.
        this.mid = jceInputStream.read(this.mid, 0, true);
        this.bid = jceInputStream.read(this.bid, 1, true);
        this.version = jceInputStream.read(this.version, 2, true);
        this.number = jceInputStream.read(this.number, 3, true);
        this.remind = jceInputStream.read(this.remind, 4, true);
        this.mtime = jceInputStream.read(this.mtime, 5, true);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.mid, "mid");
        jceDisplayer.display(this.bid, "bid");
        jceDisplayer.display(this.version, "version");
        jceDisplayer.display(this.number, "number");
        jceDisplayer.display(this.remind, "remind");
        jceDisplayer.display(this.mtime, "mtime");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // true asks JceDisplayer to put a separator after the value. Only the last field passes
        // false, so the line ends without a trailing separator.
        jceDisplayer.displaySimple(this.mid, true);
        jceDisplayer.displaySimple(this.bid, true);
        jceDisplayer.displaySimple(this.version, true);
        jceDisplayer.displaySimple(this.number, true);
        jceDisplayer.displaySimple(this.remind, true);
        jceDisplayer.displaySimple(this.mtime, false);
    }
}
