/*
 * Models a paged request with pageSize at tag 0, lastPos at tag 1 and a type byte at tag 2.
 * writeTo always writes all three. On read only pageSize is required, and lastPos and type are
 * optional. The setters cover pageSize and lastPos; type is set through its public field. display
 * and displaySimple list the fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetSearchRecordRequest extends JceStruct implements Cloneable {
    /**
     * Tag 1. The current value is passed to the stream when this tag is read.
     */
    public int lastPos = 0;
    public int pageSize = 0;
    public byte type = 0;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLastPos(int lastPos) {
        this.lastPos = lastPos;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetSearchRecordRequest request = (GetSearchRecordRequest) o;
        // Compares pageSize, lastPos and type through JceUtil.
        return JceUtil.equals(this.pageSize, request.pageSize) && JceUtil.equals(this.lastPos, request.lastPos) && JceUtil.equals(this.type, request.type);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // This order sets the tags: pageSize 0, lastPos 1, type 2. It is independent of the order
        // in which the fields are declared.
        _os.write(this.pageSize, 0);
        _os.write(this.lastPos, 1);
        _os.write(this.type, 2);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Only pageSize is required. For lastPos and type, the current field values are passed as
        // defaults. A message without tags 1 or 2 therefore keeps what the object already held,
        // which is 0 on a fresh instance.
        this.pageSize = _is.read(this.pageSize, 0, true);
        this.lastPos = _is.read(this.lastPos, 1, false);
        this.type = _is.read(this.type, 2, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.lastPos, "lastPos");
        _ds.display(this.type, "type");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.lastPos, true);
        // type is last, so its flag is false.
        _ds.displaySimple(this.type, false);
    }
}
