/*
 * Request for a list of picture vote topics, holding a type, a start offset and an amount. writeTo
 * and readFrom map them to tags 0, 1 and 2, display and displaySimple render them as text, and
 * equals compares all three fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QueryPicVoteTopicListRequest extends JceStruct implements Cloneable {
    public byte type = 0;
    public int start = 0;
    public byte amount = 0;

    public QueryPicVoteTopicListRequest() {
    }

    /**
     * Compares type, start and amount through JceUtil.equals, stopping at the first mismatch; a
     * null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        QueryPicVoteTopicListRequest r = (QueryPicVoteTopicListRequest)o;
        return com.qq.taf.jce.JceUtil.equals(this.type, r.type) &&
                com.qq.taf.jce.JceUtil.equals(this.start, r.start) &&
                com.qq.taf.jce.JceUtil.equals(this.amount, r.amount);
    }

    /**
     * Returns 0 for every instance, after printing the stack trace of an exception it throws and
     * catches itself.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The class implements Cloneable, so super.clone is not expected to throw; the catch only
     * asserts, and the method would then return null.
     */
    @Override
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
        _os.write(this.start, 1);
        _os.write(this.amount, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, true);
        this.start = _is.read(this.start, 1, true);
        this.amount = _is.read(this.amount, 2, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.start, "start");
        _ds.display(this.amount, "amount");
    }

    /**
     * Passes true for every field except the last, so the compact form has separators only between
     * fields.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.start, true);
        _ds.displaySimple(this.amount, false);
    }
}
