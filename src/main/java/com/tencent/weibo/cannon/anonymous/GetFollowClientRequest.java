/*
 * Encodes a request of account, start, offset and type as JCE tags 0 to 3, written and read in the
 * same order. readFrom marks every tag required, and equals and the display methods cover the same
 * four fields.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetFollowClientRequest extends JceStruct implements Cloneable {
    public String account = "";
    public int start = 0;
    public int offset = 0;
    public byte type = 0;

    @Override
    public boolean equals(Object obj) {
        // Compares the four fields pairwise with JceUtil.equals; a null argument gives false.
        if (obj != null) {
            GetFollowClientRequest other = (GetFollowClientRequest) obj;
            if (JceUtil.equals(this.account, other.account) && JceUtil.equals(this.start, other.start) && JceUtil.equals(this.offset, other.offset) && JceUtil.equals(this.type, other.type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            // Always caught just below: a stack trace is printed and 0 returned, so every instance
            // has hash code 0.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            // Object.clone makes a field-by-field copy; the only object field is the String
            // account.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.account, 0);
        _os.write(this.start, 1);
        _os.write(this.offset, 2);
        _os.write(this.type, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // All four reads pass true, so each tag must be present in the input; the numeric reads
        // also take the current field value as their default.
        this.account = _is.readString(0, true);
        this.start = _is.read(this.start, 1, true);
        this.offset = _is.read(this.offset, 2, true);
        this.type = _is.read(this.type, 3, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.account, "account");
        _ds.display(this.start, "start");
        _ds.display(this.offset, "offset");
        _ds.display(this.type, "type");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.account, true);
        _ds.displaySimple(this.start, true);
        _ds.displaySimple(this.offset, true);
        // Only the final field passes false to displaySimple; the others pass true.
        _ds.displaySimple(this.type, false);
    }
}
