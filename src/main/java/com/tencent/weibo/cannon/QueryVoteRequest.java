/*
 * Query for one picture vote, keyed by a message id, a picture id and a url, plus paging fields
 * (request count, page flag, page time and page account id) and a list type under tags 0 to 8.
 * writeTo emits the tags in ascending order and readFrom reads them back in that same order, with
 * url at tag 3 the only optional one. equals compares all nine fields, and display and
 * displaySimple print them in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QueryVoteRequest extends JceStruct implements Cloneable {
    public long msgId = 0l;
    public byte total = 0;
    public byte picId = 0;
    public String url = "";
    public short reqNum = 0;
    public byte pageFlag = 0;
    public int pageTime = 0;
    public String pageAccountId = "";
    public byte listType = 0;

    public QueryVoteRequest() {
    }

    /**
     * Compares every field in tag order through JceUtil.equals, stopping at the first mismatch; a
     * null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        QueryVoteRequest r = (QueryVoteRequest)o;
        return com.qq.taf.jce.JceUtil.equals(this.msgId, r.msgId) &&
                com.qq.taf.jce.JceUtil.equals(this.total, r.total) &&
                com.qq.taf.jce.JceUtil.equals(this.picId, r.picId) &&
                com.qq.taf.jce.JceUtil.equals(this.url, r.url) &&
                com.qq.taf.jce.JceUtil.equals(this.reqNum, r.reqNum) &&
                com.qq.taf.jce.JceUtil.equals(this.pageFlag, r.pageFlag) &&
                com.qq.taf.jce.JceUtil.equals(this.pageTime, r.pageTime) &&
                com.qq.taf.jce.JceUtil.equals(this.pageAccountId, r.pageAccountId) &&
                com.qq.taf.jce.JceUtil.equals(this.listType, r.listType);
    }

    /**
     * Yields 0 for every instance and prints the stack trace of an exception thrown and caught in
     * place.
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
     * super.clone is not expected to fail because the class implements Cloneable; the assert fires
     * only when assertions are enabled, and the method then returns null.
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
        _os.write(this.msgId, 0);
        _os.write(this.total, 1);
        _os.write(this.picId, 2);
        // url is skipped when null and read back as optional; pageAccountId at tag 7 is written
        // without a check and is required on read.
        if (this.url != null) {
            _os.write(this.url, 3);
        }
        _os.write(this.reqNum, 4);
        _os.write(this.pageFlag, 5);
        _os.write(this.pageTime, 6);
        _os.write(this.pageAccountId, 7);
        _os.write(this.listType, 8);
    }

    public void readFrom(JceInputStream _is) {
        this.msgId = _is.read(this.msgId, 0, true);
        this.total = _is.read(this.total, 1, true);
        this.picId = _is.read(this.picId, 2, true);
        this.url = _is.readString(3, false);
        // The numeric widths differ by tag: short for reqNum, byte for pageFlag and listType, and
        // int for pageTime, each chosen by the type of the value passed in.
        this.reqNum = _is.read(this.reqNum, 4, true);
        this.pageFlag = _is.read(this.pageFlag, 5, true);
        this.pageTime = _is.read(this.pageTime, 6, true);
        this.pageAccountId = _is.readString(7, true);
        this.listType = _is.read(this.listType, 8, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.msgId, "msgId");
        _ds.display(this.total, "total");
        _ds.display(this.picId, "picId");
        _ds.display(this.url, "url");
        _ds.display(this.reqNum, "reqNum");
        _ds.display(this.pageFlag, "pageFlag");
        _ds.display(this.pageTime, "pageTime");
        _ds.display(this.pageAccountId, "pageAccountId");
        _ds.display(this.listType, "listType");
    }

    /**
     * Only listType, the last field, passes false.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.msgId, true);
        _ds.displaySimple(this.total, true);
        _ds.displaySimple(this.picId, true);
        _ds.displaySimple(this.url, true);
        _ds.displaySimple(this.reqNum, true);
        _ds.displaySimple(this.pageFlag, true);
        _ds.displaySimple(this.pageTime, true);
        _ds.displaySimple(this.pageAccountId, true);
        _ds.displaySimple(this.listType, false);
    }
}
