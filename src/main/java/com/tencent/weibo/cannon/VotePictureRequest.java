/*
 * Vote request holding a root message id, a root account id, optional content, a picture id, an
 * optional url and a deadline under tags 0 to 5. writeTo and readFrom keep that tag order, equals
 * compares all six fields, and display and displaySimple print them in the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VotePictureRequest extends JceStruct implements Cloneable {
    public long rootMsgId = 0l;
    public String rootAccountId = "";
    public String content = "";
    public byte picId = 0;
    public String url = "";
    public int deadLine = 0;

    public VotePictureRequest() {
    }

    /**
     * Compares all six fields through JceUtil.equals in tag order; a null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VotePictureRequest r = (VotePictureRequest)o;
        return com.qq.taf.jce.JceUtil.equals(this.rootMsgId, r.rootMsgId) &&
                com.qq.taf.jce.JceUtil.equals(this.rootAccountId, r.rootAccountId) &&
                com.qq.taf.jce.JceUtil.equals(this.content, r.content) &&
                com.qq.taf.jce.JceUtil.equals(this.picId, r.picId) &&
                com.qq.taf.jce.JceUtil.equals(this.url, r.url) &&
                com.qq.taf.jce.JceUtil.equals(this.deadLine, r.deadLine);
    }

    /**
     * Returns 0 for every instance after printing the stack trace of an exception it throws and
     * catches.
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
        // rootAccountId is written without a null check and is required on read, while content and
        // url are written only when set and are read as optional.
        _os.write(this.rootMsgId, 0);
        _os.write(this.rootAccountId, 1);
        if (this.content != null) {
            _os.write(this.content, 2);
        }
        _os.write(this.picId, 3);
        if (this.url != null) {
            _os.write(this.url, 4);
        }
        _os.write(this.deadLine, 5);
    }

    public void readFrom(JceInputStream _is) {
        this.rootMsgId = _is.read(this.rootMsgId, 0, true);
        this.rootAccountId = _is.readString(1, true);
        this.content = _is.readString(2, false);
        this.picId = _is.read(this.picId, 3, true);
        this.url = _is.readString(4, false);
        // deadLine is read as optional, so a stream without tag 5 keeps the value passed in as the
        // default, which is 0 on a fresh object.
        this.deadLine = _is.read(this.deadLine, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.rootMsgId, "rootMsgId");
        _ds.display(this.rootAccountId, "rootAccountId");
        _ds.display(this.content, "content");
        _ds.display(this.picId, "picId");
        _ds.display(this.url, "url");
        _ds.display(this.deadLine, "deadLine");
    }

    /**
     * Passes true for each field except deadLine, the last one.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.rootMsgId, true);
        _ds.displaySimple(this.rootAccountId, true);
        _ds.displaySimple(this.content, true);
        _ds.displaySimple(this.picId, true);
        _ds.displaySimple(this.url, true);
        _ds.displaySimple(this.deadLine, false);
    }
}
