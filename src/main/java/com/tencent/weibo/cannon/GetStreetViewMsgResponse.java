/*
 * Decodes and encodes the result of a street view message query under JCE tags 0 to 4: a return
 * code, an error text, and lists of messages, accounts and walls. The first time readFrom runs, it
 * builds three static one-element sample lists, then it reads every tag as required. writeTo
 * writes the same tags in the same order. The getters return the decoded lists themselves.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetStreetViewMsgResponse extends JceStruct
        implements Cloneable {

    //返回码
    public int ret = 0;

    //返回的错误描述
    public String errorstring = "";

    //返回的微博数组
    public ArrayList<Msg> msgList = null;

    //相关用户的信息列表
    public ArrayList<SimpleAccount> refAccountList = null;

    //相关微街的信息列表
    public ArrayList<Wall> refWallList = null;

    public GetStreetViewMsgResponse() {
    }

    final public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetStreetViewMsgResponse tmp = (GetStreetViewMsgResponse) o;
        return true && JceUtil.equals(ret, tmp.ret)
                && JceUtil.equals(errorstring, tmp.errorstring)
                && JceUtil.equals(msgList, tmp.msgList)
                && JceUtil.equals(refAccountList, tmp.refAccountList)
                && JceUtil.equals(refWallList, tmp.refWallList);
    }

    final public int hashCode() {
        try {
            throw new Exception("Need define key first!");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone copies fields shallowly, so a clone shares the same msgList, refAccountList and
     * refWallList objects with the original.
     */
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
        _os.write(ret, 0);
        _os.write(errorstring, 1);
        _os.write(msgList, 2);
        _os.write(refAccountList, 3);
        _os.write(refWallList, 4);
    }

    public void readFrom(JceInputStream _is) {
        // The stream needs a sample element to know which type to build for each list entry, so
        // each cache holds one default-constructed object. It is made once and then reused by
        // every instance.
        if (null == __cache_msgList) {
            __cache_msgList = new ArrayList<Msg>();
            Msg msg = new Msg();
            __cache_msgList.add(msg);
        }

        if (null == __cache_refAccountList) {
            __cache_refAccountList = new ArrayList<SimpleAccount>();
            SimpleAccount account = new SimpleAccount();
            __cache_refAccountList.add(account);
        }
        if (null == __cache_refWallList) {
            __cache_refWallList = new ArrayList<Wall>();
            Wall wall = new Wall();
            __cache_refWallList.add(wall);
        }
        ret = _is.read(ret, 0, true);
        errorstring = _is.readString(1, true);
        // msgList is replaced by the list the stream returns instead of being filled in place; the
        // cached list only guides the decoding.
        msgList = _is.read(__cache_msgList, 2, true);
        refAccountList = _is.read(__cache_refAccountList, 3, true);
        refWallList = _is.read(__cache_refWallList, 4, true);
    }

    final public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(ret, "ret");
        _ds.display(errorstring, "errorstring");
        _ds.display(msgList, "msgList");
        _ds.display(refAccountList, "refAccountList");
        _ds.display(refWallList, "refWallList");
    }

    final public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(ret, true);
        _ds.displaySimple(errorstring, true);
        _ds.displaySimple(msgList, true);
        _ds.displaySimple(refAccountList, true);
        _ds.displaySimple(refWallList, false);
    }

    /**
     * Returns the live list, so changes made through it show up in this response. refWallList has
     * no getter and is reached through its field.
     */
    public ArrayList<Msg> getMsgList() {
        return msgList;
    }

    public ArrayList<SimpleAccount> getRefAccountList() {
        return refAccountList;
    }

    /**
     * These are static, shared by all instances, and null until the first readFrom call fills
     * them.
     */
    static ArrayList<Msg> __cache_msgList;
    static ArrayList<SimpleAccount> __cache_refAccountList;
    static ArrayList<Wall> __cache_refWallList;
}
