/*
 * Holds the reply for one page of an explosion-news topic's messages and converts it to and from
 * the JCE tagged binary format. writeTo writes seven fields under tags 0 to 6, and readFrom reads
 * them back by the same tags. The static cache_ lists are shared across instances and created on
 * the first decode, as type templates for the four list fields. Only errorstring (tag 1) and
 * refMsgList (tag 6) are optional on read, and writeTo omits exactly those two when they are null.
 * The display methods print the same fields for debugging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetExplosionNewsTopicMsgListResponse extends JceStruct implements Cloneable {

    public GetExplosionNewsTopicMsgListResponse() {
    }

    public int ret = 0;
    public String errorstring = "";
    /**
     * A single byte on the wire under tag 2, read as required.
     */
    public byte more = 0;
    public ArrayList<Msg> msgList = null;
    public ArrayList<SimpleAccount> refAccountList = null;
    public ArrayList<ExplosionNewsMsg> explosionNewsMsgs = null;
    public ArrayList<Msg> refMsgList = null;

    /**
     * Field-by-field comparison in tag order using JceUtil.equals; list fields compare by their
     * elements.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        GetExplosionNewsTopicMsgListResponse that = (GetExplosionNewsTopicMsgListResponse)o;
        return (JceUtil.equals(this.ret, that.ret) && JceUtil.equals(this.errorstring, that.errorstring) && JceUtil.equals(this.more, that.more) && JceUtil.equals(this.msgList, that.msgList) && JceUtil.equals(this.refAccountList, that.refAccountList) && JceUtil.equals(this.explosionNewsMsgs, that.explosionNewsMsgs) && JceUtil.equals(this.refMsgList, that.refMsgList));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy: the four lists are shared with the original, so changing one through the clone
     * also changes the original's.
     */
    public Object clone() {
        Object o = null;
        try {
            o = (GetExplosionNewsTopicMsgListResponse.class).cast(super.clone());
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * errorstring and refMsgList are written only when non-null, while the other list fields are
     * written unconditionally.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
        if (null != errorstring) {
            _os.write(errorstring, 1);
        }
        _os.write(more, 2);
        _os.write(msgList, 3);
        _os.write(refAccountList, 4);
        _os.write(explosionNewsMsgs, 5);
        if (null != refMsgList) {
            _os.write(refMsgList, 6);
        }
    }

    /**
     * Prototype lists with one default element each, created once and reused by every instance's
     * readFrom to know which element type to decode.
     */
    static ArrayList<Msg> cache_msgList;

    static ArrayList<SimpleAccount> cache_refAccountList;

    static ArrayList<ExplosionNewsMsg> cache_explosionNewsMsgs;

    static ArrayList<Msg> cache_refMsgList;

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(ret, 0, true);
        // Read as optional, so a reply written without errorstring still decodes.
        this.errorstring = _is.readString(1, false);
        this.more = _is.read(more, 2, true);
        // The template list is built only the first time any instance decodes, so later reads skip
        // the allocation.
        if (null == cache_msgList) {
            cache_msgList = new ArrayList<Msg>();
            Msg _tmp1 = new Msg();
            cache_msgList.add(_tmp1);
        }
        this.msgList = _is.read(cache_msgList, 3, true);
        if (null == cache_refAccountList) {
            cache_refAccountList = new ArrayList<SimpleAccount>();
            SimpleAccount _tmp1 = new SimpleAccount();
            cache_refAccountList.add(_tmp1);
        }
        this.refAccountList = _is.read(cache_refAccountList, 4, true);
        if (null == cache_explosionNewsMsgs) {
            cache_explosionNewsMsgs = new ArrayList<ExplosionNewsMsg>();
            ExplosionNewsMsg _tmp1 = new ExplosionNewsMsg();
            cache_explosionNewsMsgs.add(_tmp1);
        }
        this.explosionNewsMsgs = _is.read(cache_explosionNewsMsgs, 5, true);
        if (null == cache_refMsgList) {
            cache_refMsgList = new ArrayList<Msg>();
            Msg _tmp1 = new Msg();
            cache_refMsgList.add(_tmp1);
        }
        // Optional tag 6, which writeTo leaves out when refMsgList is null.
        this.refMsgList = _is.read(cache_refMsgList, 6, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(errorstring, "errorstring");
        _ds.display(more, "more");
        _ds.display(msgList, "msgList");
        _ds.display(refAccountList, "refAccountList");
        _ds.display(explosionNewsMsgs, "explosionNewsMsgs");
        _ds.display(refMsgList, "refMsgList");
    }

    /**
     * Only the last field passes false, so the separator goes between values and not after the
     * last one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(ret, true);
        _ds.displaySimple(errorstring, true);
        _ds.displaySimple(more, true);
        _ds.displaySimple(msgList, true);
        _ds.displaySimple(refAccountList, true);
        _ds.displaySimple(explosionNewsMsgs, true);
        _ds.displaySimple(refMsgList, false);
    }

}
