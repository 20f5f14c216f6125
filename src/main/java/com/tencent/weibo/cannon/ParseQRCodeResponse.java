/*
 * Response struct for a QR parse: a result code and error text at required tags 0 and 1, then an
 * optional ActionItem at tag 2 and an optional data string at tag 3. readFrom decodes the action
 * against a shared prototype ActionItem. writeTo leaves action and data out when they are null,
 * which readFrom accepts because those tags are optional.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ParseQRCodeResponse extends JceStruct implements Cloneable {
    /**
     * Prototype ActionItem shared by all instances and created on the first readFrom; the stream
     * reads tag 2 against its type.
     */
    static ActionItem cache_action;
    public int ret = 0;
    public String errorstring = "";
    public ActionItem action = null;
    public String data = "";

    public ParseQRCodeResponse() {
    }

    public boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            ParseQRCodeResponse other = (ParseQRCodeResponse) obj;
            if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.errorstring, other.errorstring) && JceUtil.equals(this.action, other.action) && JceUtil.equals(this.data, other.data)) {
                z = true;
            }
        }
        return z;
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
        Object o = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return o;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // ret and errorstring are written unconditionally to match their required reads.
        _os.write(this.ret, 0);
        _os.write(this.errorstring, 1);
        if (this.action != null) {
            _os.write(this.action, 2);
        }
        if (this.data != null) {
            _os.write(this.data, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
        if (cache_action == null) {
            cache_action = new ActionItem();
        }
        // Tag 2 is optional, so a response carrying only a result code and error text still
        // decodes.
        this.action = (ActionItem) _is.read(cache_action, 2, false);
        this.data = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
        _ds.display(this.action, "action");
        _ds.display(this.data, "data");
    }

    /**
     * Prints all four fields in tag order; only data takes false, so no separator trails it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorstring, true);
        _ds.displaySimple(this.action, true);
        _ds.displaySimple(this.data, false);
    }
}
