/*
 * Carries a type byte, a reason byte array, a message id, an account id and a description under
 * tags 0 to 4. Beyond encoding with writeTo and readFrom, it compares instances field by field in
 * equals, copies them through clone, and renders text through JceDisplayer in two formats. type
 * and reason are written unconditionally and read as required. The remaining tags are optional on
 * read, and the two strings are null-checked before writing.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportTweetRequest extends JceStruct implements Cloneable {
    public byte type = 0;
    public byte[] reason = null;
    public long msgId = 0;
    public String accountId = "";
    public String description = "";

    /**
     * Two instances are equal when all five fields match under JceUtil.equals. A null argument
     * gives false.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        ReportTweetRequest r = (ReportTweetRequest) o;
        boolean typeEqual, reasonEqual, msgIdEqual, accountIdEqual, descriptionEqual;

        typeEqual = JceUtil.equals(this.type, r.type);
        reasonEqual = JceUtil.equals(this.reason, r.reason);
        msgIdEqual = JceUtil.equals(this.msgId, r.msgId);
        accountIdEqual = JceUtil.equals(this.accountId, r.accountId);
        descriptionEqual = JceUtil.equals(this.description, r.description);

        if (typeEqual && reasonEqual && msgIdEqual && accountIdEqual && descriptionEqual) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for every instance, after printing the stack trace of an exception it throws and
     * catches itself. Equal objects therefore always share a hash code.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to super.clone(). If that throws CloneNotSupportedException, the method returns
     * null, and the assert fires only when assertions are enabled.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        _os.write(this.reason, 1);
        _os.write(this.msgId, 2);
        if (this.accountId != null) {
            _os.write(this.accountId, 3);
        }
        if (this.description != null) {
            _os.write(this.description, 4);
        }
    }

    /**
     * A one-byte sample array that tells the decoder tag 1 is a byte array. It is built once and
     * shared by all instances.
     */
    static byte[] cache_reason = null;

    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, true);
        if (cache_reason == null) {
            cache_reason = new byte[1];
            cache_reason[0] = 0;
        }
        this.reason = _is.read(cache_reason, 1, true);
        this.msgId = _is.read(this.msgId, 2, false);
        this.accountId = _is.readString(3, false);
        this.description = _is.readString(4, false);
    }

    /**
     * Appends each field together with its name through a JceDisplayer created at _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.reason, "reason");
        _ds.display(this.msgId, "msgId");
        _ds.display(this.accountId, "accountId");
        _ds.display(this.description, "description");
    }

    /**
     * Appends field values without names. The boolean argument is true for every field except
     * description, the last one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.reason, true);
        _ds.displaySimple(this.msgId, true);
        _ds.displaySimple(this.accountId, true);
        _ds.displaySimple(this.description, false);
    }

}
