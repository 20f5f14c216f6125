/*
 * Holds a status code, an error text, a message id and three lists (two of Msg, one of
 * SimpleAccount), and converts them to and from the JCE tagged binary format. writeTo emits the
 * fields under tags 0 to 5 and leaves out any list that is null. readFrom reads the same tags back
 * but requires only tags 0 and 1. To decode the lists, readFrom hands the stream static prototype
 * lists; these are built on first use and shared by every instance. display and displaySimple
 * print the same six fields for debugging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 显示新版本返回包
 */
public final class ShowNewVersionResponse extends JceStruct implements Cloneable {

    /**
     * Tag 0; readFrom reads it as required, along with errorstring under tag 1.
     */
    public int ret = 0;

    public String errorstring = "";

    public long msgId = 0;

    /**
     * Null unless assigned or decoded; writeTo omits a null list from the encoded output entirely,
     * and the same holds for the two lists below.
     */
    public ArrayList<Msg> msgList = null;

    public ArrayList<Msg> refMsgList = null;

    public ArrayList<SimpleAccount> refAccountList = null;

    public ShowNewVersionResponse() {
    }
    @Override
    public boolean equals(Object obj) {
        ShowNewVersionResponse o = (ShowNewVersionResponse) obj;
        if (obj == null) return false;
        return JceUtil.equals(this.ret, o.ret) && JceUtil.equals(this.errorstring, o.errorstring) && JceUtil.equals(this.msgId, o.msgId) && JceUtil.equals(this.msgList, o.msgList) && JceUtil.equals(this.refMsgList, o.refMsgList) && JceUtil.equals(this.refAccountList, o.refAccountList);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy, so the clone and this instance share the same
            // three list objects.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
        _os.write(errorstring, 1);
        _os.write(msgId, 2);
        if (msgList != null) {
            _os.write(msgList, 3);
        }
        if (refMsgList != null) {
            _os.write(refMsgList, 4);
        }
        if (refAccountList != null) {
            _os.write(refAccountList, 5);
        }
    }

    /**
     * Prototype list holding one empty Msg; readFrom passes it to the stream so the stream knows
     * which element type to decode.
     */
    static ArrayList<Msg> cache_msgList;

    static ArrayList<Msg> cache_refMsgList;

    static ArrayList<SimpleAccount> cache_refAccountList;

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
        // msgId is always written but read as optional, so data without tag 2 still decodes.
        this.msgId = _is.read(this.msgId, 2, false);
        // The prototype is created on the first decode only; every later readFrom on any instance
        // reuses it.
        if (cache_msgList == null) {
            cache_msgList = new ArrayList<Msg>();
            Msg msg = new Msg();
            cache_msgList.add(msg);
        }
        this.msgList = _is.read(cache_msgList, 3, false);
        if (cache_refMsgList == null) {
            cache_refMsgList = new ArrayList<Msg>();
            Msg refMsg = new Msg();
            cache_refMsgList.add(refMsg);
        }
        this.refMsgList = _is.read(cache_refMsgList, 4, false);
        if (cache_refAccountList == null) {
            cache_refAccountList = new ArrayList<SimpleAccount>();
            SimpleAccount account = new SimpleAccount();
            cache_refAccountList.add(account);
        }
        this.refAccountList = _is.read(cache_refAccountList, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
        _ds.display(this.msgId, "msgId");
        _ds.display(this.msgList, "msgList");
        _ds.display(this.refMsgList, "refMsgList");
        _ds.display(this.refAccountList, "refAccountList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field but the last passes true, which in JceDisplayer appends a separator after
        // the value.
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorstring, true);
        _ds.displaySimple(this.msgId, true);
        _ds.displaySimple(this.msgList, true);
        _ds.displaySimple(this.refMsgList, true);
        _ds.displaySimple(this.refAccountList, false);
    }
}
