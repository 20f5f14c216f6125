/*
 * Holds one page of a kept group's messages: a result code and error text, a count, the
 * hasNext/hasPrev flags, three lists (msgList, refMsgList, refAccList) and four reference values,
 * under tags 0 to 11. writeTo emits the tags in ascending order and readFrom reads them back in
 * the same order. Every tag is required when decoding. For its three list fields, readFrom first
 * lazily builds static one-element template lists, which tell the stream which element type to
 * decode. These templates are shared by all instances of the class.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/** 返回该组信息列表 */
public final class GetKeptGroupMsgResponse extends JceStruct implements Cloneable {
    /**
     * Template for tag 5. It holds one blank Msg and is created on the first readFrom.
     */
    static ArrayList<Msg> cache_msgList;
    /**
     * A separate template for tag 6, also holding one blank Msg. Each list tag has its own static
     * field, so each is built once.
     */
    static ArrayList<Msg> cache_refMsgList;
    /**
     * Template for tag 7, holding one blank SimpleAccount so refAccList decodes into that type.
     */
    static ArrayList<SimpleAccount> cache_refAccList;
    /**
     * Written under tag 0 and required on decode.
     */
    public int ret = 0;
    public String errorstring = "";
    /**
     * Written under tag 2 and required on decode.
     */
    public int tNum = 0;
    /** 后面是否有消息 */
    public byte hasNext = 0;
    /** 前面是否有消息 */
    public byte hasPrev = 0;
    /** 消息列表 */
    public ArrayList<Msg> msgList = null;
    /**
     * Written under tag 6. It stays null until readFrom assigns it or a caller sets it.
     */
    public ArrayList<Msg> refMsgList = null;
    public ArrayList<SimpleAccount> refAccList = null;
    /**
     * The next four fields are written under tags 8 to 11. The two times are long and the two
     * amounts are int.
     */
    public long nextReferTime = 0;
    public long prevReferTime = 0;
    public int nextReferAmount = 0;
    public int prevReferAmount = 0;

    public GetKeptGroupMsgResponse() {
    }

    /**
     * Compares all twelve fields by value, lists included. Null gives false, and any other
     * argument type fails the unchecked cast.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetKeptGroupMsgResponse t = (GetKeptGroupMsgResponse) obj;
        return JceUtil.equals(this.ret, t.ret)
                && JceUtil.equals(this.errorstring, t.errorstring)
                && JceUtil.equals(this.tNum, t.tNum)
                && JceUtil.equals(this.hasNext, t.hasNext)
                && JceUtil.equals(this.hasPrev, t.hasPrev)
                && JceUtil.equals(this.msgList, t.msgList)
                && JceUtil.equals(this.refMsgList, t.refMsgList)
                && JceUtil.equals(this.refAccList, t.refAccList)
                && JceUtil.equals(this.nextReferTime, t.nextReferTime)
                && JceUtil.equals(this.prevReferTime, t.prevReferTime)
                && JceUtil.equals(this.nextReferAmount, t.nextReferAmount)
                && JceUtil.equals(this.prevReferAmount, t.prevReferAmount);
    }

    /**
     * Prints a stack trace and returns 0 for every instance, so equal responses share the hash 0.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    /**
     * The order of these writes, tags 0 to 11, is the order readFrom consumes them in. Moving a
     * tag number in one method without the other would misalign decoding.
     */
    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.ret, 0);
        os.write(this.errorstring, 1);
        os.write(this.tNum, 2);
        os.write(this.hasNext, 3);
        os.write(this.hasPrev, 4);
        os.write(this.msgList, 5);
        os.write(this.refMsgList, 6);
        os.write(this.refAccList, 7);
        os.write(this.nextReferTime, 8);
        os.write(this.prevReferTime, 9);
        os.write(this.nextReferAmount, 10);
        os.write(this.prevReferAmount, 11);
    }

    /**
     * Every read passes true, so a stream lacking any of the twelve tags fails to decode. No field
     * is left at its default.
     */
    @Override
    public void readFrom(JceInputStream is) {
        this.ret = is.read(this.ret, 0, true);
        this.errorstring = is.readString(1, true);
        this.tNum = is.read(this.tNum, 2, true);
        this.hasNext = is.read(this.hasNext, 3, true);
        this.hasPrev = is.read(this.hasPrev, 4, true);
        // Each template check-and-build sits right before the read that needs it, so the first
        // decode creates all three templates in tag order.
        if (cache_msgList == null) {
            cache_msgList = new ArrayList<Msg>();
            Msg msg = new Msg();
            cache_msgList.add(msg);
        }
        this.msgList = is.read(cache_msgList, 5, true);
        if (cache_refMsgList == null) {
            cache_refMsgList = new ArrayList<Msg>();
            Msg refMsg = new Msg();
            cache_refMsgList.add(refMsg);
        }
        this.refMsgList = is.read(cache_refMsgList, 6, true);
        if (cache_refAccList == null) {
            cache_refAccList = new ArrayList<SimpleAccount>();
            SimpleAccount account = new SimpleAccount();
            cache_refAccList.add(account);
        }
        this.refAccList = is.read(cache_refAccList, 7, true);
        this.nextReferTime = is.read(this.nextReferTime, 8, true);
        this.prevReferTime = is.read(this.prevReferTime, 9, true);
        this.nextReferAmount = is.read(this.nextReferAmount, 10, true);
        this.prevReferAmount = is.read(this.prevReferAmount, 11, true);
    }

    @Override
    public void display(StringBuilder sb, int indent) {
        JceDisplayer ds = new JceDisplayer(sb, indent);
        ds.display(this.ret, "ret");
        ds.display(this.errorstring, "errorstring");
        ds.display(this.tNum, "tNum");
        ds.display(this.hasNext, "hasNext");
        ds.display(this.hasPrev, "hasPrev");
        ds.display(this.msgList, "msgList");
        ds.display(this.refMsgList, "refMsgList");
        ds.display(this.refAccList, "refAccList");
        ds.display(this.nextReferTime, "nextReferTime");
        ds.display(this.prevReferTime, "prevReferTime");
        ds.display(this.nextReferAmount, "nextReferAmount");
        ds.display(this.prevReferAmount, "prevReferAmount");
    }

    /**
     * Only prevReferAmount, the last field, passes false, which keeps a separator from trailing
     * the line.
     */
    @Override
    public void displaySimple(StringBuilder sb, int indent) {
        JceDisplayer ds = new JceDisplayer(sb, indent);
        ds.displaySimple(this.ret, true);
        ds.displaySimple(this.errorstring, true);
        ds.displaySimple(this.tNum, true);
        ds.displaySimple(this.hasNext, true);
        ds.displaySimple(this.hasPrev, true);
        ds.displaySimple(this.msgList, true);
        ds.displaySimple(this.refMsgList, true);
        ds.displaySimple(this.refAccList, true);
        ds.displaySimple(this.nextReferTime, true);
        ds.displaySimple(this.prevReferTime, true);
        ds.displaySimple(this.nextReferAmount, true);
        ds.displaySimple(this.prevReferAmount, false);
    }
}
