/*
 * Carries a post-message result as a tagged JCE struct: a status code, an error string, a message
 * id, lists of messages, accounts and walls, and two byte fields. writeTo and readFrom move the
 * nine fields through tags 0 to 8 in the same order, so the two must stay matched with each other
 * and with the peer that sends or reads the data. readFrom decodes the list fields using static
 * one-element prototype lists that are built on first use and shared by every instance. equals,
 * clone and both display methods work on the same nine fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PostMsgResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public String errorstring = "";
    public long msgId = 0;
    public ArrayList<Msg> msgList = null;
    public ArrayList<Msg> refMsgList = null;
    public ArrayList<SimpleAccount> refAccountList = null;
    public byte relation = 0;
    public byte source = 0;
    public ArrayList<Wall> refWallList = null;

    public PostMsgResponse() {
    }

    /**
     * Returns true only when o is non-null and all nine fields match under JceUtil.equals; a field
     * added to the struct must also be added here, or comparisons will ignore it.
     */
    @Override
    public boolean equals(Object o) {
        boolean flag = false;
        if (o != null) {
            PostMsgResponse r = (PostMsgResponse) o;
            if (JceUtil.equals(this.ret, r.ret)
                    && JceUtil.equals(this.errorstring, r.errorstring)
                    && JceUtil.equals(this.msgId, r.msgId)
                    && JceUtil.equals(this.msgList, r.msgList)
                    && JceUtil.equals(this.refMsgList, r.refMsgList)
                    && JceUtil.equals(this.refAccountList, r.refAccountList)
                    && JceUtil.equals(this.relation, r.relation)
                    && JceUtil.equals(this.source, r.source)
                    && JceUtil.equals(this.refWallList, r.refWallList)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Always returns 0, after printing the stack trace of an exception it throws and catches
     * itself. Every instance therefore gets the same hash, which stays consistent with equals.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the clone and the original share the same four lists;
     * a change to a list's contents shows in both.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return obj;
    }

    /**
     * Writes every field in tag order 0 to 8 with no null check. These tag numbers must equal the
     * ones readFrom uses, or a round trip puts values into the wrong fields.
     */
    public void writeTo(JceOutputStream __os) {
        __os.write(this.ret, 0);
        __os.write(this.errorstring, 1);
        __os.write(this.msgId, 2);
        __os.write(this.msgList, 3);
        __os.write(this.refMsgList, 4);
        __os.write(this.refAccountList, 5);
        __os.write(this.relation, 6);
        __os.write(this.source, 7);
        __os.write(this.refWallList, 8);
    }

    /**
     * Static prototypes, one per list field, each holding one default element. readFrom passes
     * them to the stream so it knows which element type to decode. Each is created on the first
     * readFrom and then reused by all instances.
     */
    static ArrayList<Msg> cache_msgList;
    static ArrayList<Msg> cache_refMsgList;
    static ArrayList<SimpleAccount> cache_refAccountList;
    static ArrayList<Wall> cache_refWallList;

    /**
     * Reads all nine tags with required set to true, so the stream treats input that lacks any of
     * them as an error instead of keeping the default.
     */
    public void readFrom(JceInputStream __is) {
        this.ret = __is.read(this.ret, 0, true);
        this.errorstring = __is.readString(1, true);
        this.msgId = __is.read(this.msgId, 2, true);
        if (cache_msgList == null) {
            cache_msgList = new ArrayList<Msg>();
            Msg msg = new Msg();
            cache_msgList.add(msg);
        }
        this.msgList = __is.read(cache_msgList, 3, true);
        if (cache_refMsgList == null) {
            cache_refMsgList = new ArrayList<Msg>();
            Msg refMsg = new Msg();
            cache_refMsgList.add(refMsg);
        }
        this.refMsgList = __is.read(cache_refMsgList, 4, true);
        if (cache_refAccountList == null) {
            cache_refAccountList = new ArrayList<SimpleAccount>();
            SimpleAccount account = new SimpleAccount();
            cache_refAccountList.add(account);
        }
        this.refAccountList = __is.read(cache_refAccountList, 5, true);
        this.relation = __is.read(this.relation, 6, true);
        this.source = __is.read(this.source, 7, true);
        if (cache_refWallList == null) {
            cache_refWallList = new ArrayList<Wall>();
            Wall wall = new Wall();
            cache_refWallList.add(wall);
        }
        this.refWallList = __is.read(cache_refWallList, 8, true);
    }

    /**
     * Writes each field with its name at the given indent level, in the same order as the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
        _ds.display(this.msgId, "msgId");
        _ds.display(this.msgList, "msgList");
        _ds.display(this.refMsgList, "refMsgList");
        _ds.display(this.refAccountList, "refAccountList");
        _ds.display(this.relation, "relation");
        _ds.display(this.source, "source");
        _ds.display(this.refWallList, "refWallList");
    }

    /**
     * Writes the values without names. The true flag asks the displayer for a separator after a
     * value, so only the last field, refWallList, passes false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorstring, true);
        _ds.displaySimple(this.msgId, true);
        _ds.displaySimple(this.msgList, true);
        _ds.displaySimple(this.refMsgList, true);
        _ds.displaySimple(this.refAccountList, true);
        _ds.displaySimple(this.relation, true);
        _ds.displaySimple(this.source, true);
        _ds.displaySimple(this.refWallList, false);
    }

}
