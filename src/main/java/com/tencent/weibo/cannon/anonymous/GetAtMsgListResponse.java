/*
 * Encodes a list reply as JCE tagged fields 0 to 7, with writeTo and readFrom using the same tag
 * numbers so one side's output decodes on the other. readFrom creates the static cache lists once,
 * each holding one prototype element that tells the stream which element type to decode, and every
 * instance shares them. equals, display and displaySimple walk the fields in tag order, and clone
 * gives a shallow copy.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

public final class GetAtMsgListResponse extends JceStruct implements Cloneable {
    /**
     * Template list for tag 3, created on the first readFrom and reused after that; its single Msg
     * only fixes the element type.
     */
    static ArrayList<Msg> cache_msgList;
    static ArrayList<Msg> cache_refMsgList;
    static ArrayList<SimpleAccount> cache_refAccountList;
    public int ret = 0;
    public String errorstring = "";
    public int total = 0;
    public ArrayList<Msg> msgList = null;
    public ArrayList<Msg> refMsgList = null;
    public ArrayList<SimpleAccount> refAccountList = null;
    public byte hasNext = 0;
    public byte hasGapEnd = 0;

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            GetAtMsgListResponse other = (GetAtMsgListResponse) obj;
            // Compares all eight fields pairwise with JceUtil.equals; a null argument skips the
            // check and yields false.
            if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.errorstring, other.errorstring) && JceUtil.equals(this.total, other.total) && JceUtil.equals(this.msgList, other.msgList) && JceUtil.equals(this.refMsgList, other.refMsgList) && JceUtil.equals(this.refAccountList, other.refAccountList) && JceUtil.equals(this.hasNext, other.hasNext) && JceUtil.equals(this.hasGapEnd, other.hasGapEnd)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            // Each call lands in the catch below, prints a stack trace and returns 0, so every
            // instance hashes alike.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies field references, so the copy and this instance share the same
            // lists.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        // A null string or list is not written, so its tag is left out; readFrom reads tags 1, 3,
        // 4 and 5 as optional to match.
        if (this.errorstring != null) {
            _os.write(this.errorstring, 1);
        }
        _os.write(this.total, 2);
        if (this.msgList != null) {
            _os.write(this.msgList, 3);
        }
        if (this.refMsgList != null) {
            _os.write(this.refMsgList, 4);
        }
        if (this.refAccountList != null) {
            _os.write(this.refAccountList, 5);
        }
        _os.write(this.hasNext, 6);
        _os.write(this.hasGapEnd, 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Only tag 0 is required; the other numeric reads take the current field value as their
        // default.
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, false);
        this.total = _is.read(this.total, 2, false);
        if (cache_msgList == null) {
            cache_msgList = new ArrayList<>();
            cache_msgList.add(new Msg());
        }
        // The raw cast drops the generic type; the elements are Msg because of the prototype in
        // cache_msgList.
        this.msgList = (ArrayList) _is.read(cache_msgList, 3, false);
        if (cache_refMsgList == null) {
            cache_refMsgList = new ArrayList<>();
            cache_refMsgList.add(new Msg());
        }
        this.refMsgList = (ArrayList) _is.read(cache_refMsgList, 4, false);
        if (cache_refAccountList == null) {
            cache_refAccountList = new ArrayList<>();
            cache_refAccountList.add(new SimpleAccount());
        }
        this.refAccountList = (ArrayList) _is.read(cache_refAccountList, 5, false);
        this.hasNext = _is.read(this.hasNext, 6, false);
        this.hasGapEnd = _is.read(this.hasGapEnd, 7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
        _ds.display(this.total, "total");
        _ds.display(this.msgList, "msgList");
        _ds.display(this.refMsgList, "refMsgList");
        _ds.display(this.refAccountList, "refAccountList");
        _ds.display(this.hasNext, "hasNext");
        _ds.display(this.hasGapEnd, "hasGapEnd");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorstring, true);
        _ds.displaySimple(this.total, true);
        _ds.displaySimple(this.msgList, true);
        _ds.displaySimple(this.refMsgList, true);
        _ds.displaySimple(this.refAccountList, true);
        _ds.displaySimple(this.hasNext, true);
        // Only the last field passes false and the rest pass true, which marks the end of the
        // record.
        _ds.displaySimple(this.hasGapEnd, false);
    }
}
