/*
 * Vote result holding a result code, an optional error text and a vote id under tags 0, 1 and 2,
 * which writeTo and readFrom handle in the same order; equals, display and displaySimple cover the
 * same three fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VotePictureResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public String errorString = "";
    public long voteId = 0l;

    public VotePictureResponse() {
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VotePictureResponse r = (VotePictureResponse)o;
        return com.qq.taf.jce.JceUtil.equals(this.ret, r.ret) &&
                com.qq.taf.jce.JceUtil.equals(this.errorString, r.errorString) &&
                com.qq.taf.jce.JceUtil.equals(this.voteId, r.voteId);
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance and prints the stack trace of an exception thrown and
        // caught here.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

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
        _os.write(this.ret, 0);
        // errorString is left out of the stream when null, which the optional read of tag 1
        // accepts.
        if (this.errorString != null) {
            _os.write(this.errorString, 1);
        }
        _os.write(this.voteId, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorString = _is.readString(1, false);
        // errorString and voteId are both optional here, so only ret at tag 0 must be present; a
        // missing voteId keeps the value passed in, which is 0 on a fresh object.
        this.voteId = _is.read(this.voteId, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorString, "errorstring");
        _ds.display(this.voteId, "voteId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorString, true);
        _ds.displaySimple(this.voteId, false);
    }
}
