/*
 * Request struct for fetching a page of explosion news messages. It carries four primitives: a
 * type byte, a message id, a page attribute and a requested amount. The setters fill the fields,
 * writeTo encodes them at tags 0 to 3 in that order, and readFrom requires all four tags back.
 * Because every field is primitive, no field is ever skipped on write and no prototype objects are
 * needed for reading.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetExplosionNewsMsgListRequest extends JceStruct implements
        Cloneable {
    public byte type = 0;

    public long msgId = 0L;

    public int pageAttr = 0;

    public int requestAmount = 0;

    /**
     * The setters do no range checks; any byte, long or int value is encoded as given.
     */
    public void setType(byte type) {
        this.type = type;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setPageAttr(int pageAttr) {
        this.pageAttr = pageAttr;
    }

    public void setRequestAmount(int requestAmount) {
        this.requestAmount = requestAmount;
    }

    /**
     * Compares the four primitives through JceUtil.equals, so two requests match only when type,
     * msgId, pageAttr and requestAmount all match.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        GetExplosionNewsMsgListRequest other = (GetExplosionNewsMsgListRequest) o;
        return (JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.msgId, other.msgId)
                && JceUtil.equals(this.pageAttr, other.pageAttr) && JceUtil
                    .equals(this.requestAmount, other.requestAmount));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * No null checks are needed, since all fields are primitives; a zero value such as a fresh
     * msgId of 0L is still written under its tag.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(type, 0);
        _os.write(msgId, 1);
        _os.write(pageAttr, 2);
        _os.write(requestAmount, 3);
    }

    /**
     * Every read passes true as the required flag, so all four tags must be present in the input.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, true);
        this.msgId = _is.read(this.msgId, 1, true);
        this.pageAttr = _is.read(this.pageAttr, 2, true);
        this.requestAmount = _is.read(this.requestAmount, 3, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.msgId, "msgId");
        _ds.display(this.pageAttr, "pageAttr");
        _ds.display(this.requestAmount, "requestAmount");
    }

    /**
     * The flag is false only on requestAmount, so separators fall between the four values but not
     * after the last.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.msgId, true);
        _ds.displaySimple(this.pageAttr, true);
        _ds.displaySimple(this.requestAmount, false);
    }
}
