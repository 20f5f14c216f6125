/*
 * Carries one page of street view records under JCE tags 0 to 7: a return code, an error text, a
 * total, a more-data flag, a context byte array, and lists of messages, accounts and walls.
 * readFrom sets up static sample values once, then reads all eight tags as required, so a stream
 * missing any tag fails to decode. writeTo emits the same eight tags in the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获取微街记录列表的响应
 */
public final class GetStreetViewRecordListResponse extends JceStruct
        implements Cloneable {

    //返回码
    public int ret = 0;

    //返回的错误描述
    public String errorstring = "";

    //总数
    public int total = 0;

    //是否有更多数据
    public byte hasMore = 0;

    //上下文数据
    public byte[] contextData = null;

    //返回的微博数组
    public ArrayList<Msg> msgList = null;

    //相关用户的信息列表
    public ArrayList<SimpleAccount> refAccountList = null;

    //相关微街的信息列表
    public ArrayList<Wall> refWallList = null;

    public GetStreetViewRecordListResponse() {
    }

    final public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetStreetViewRecordListResponse tmp = (GetStreetViewRecordListResponse) o;
        return true && JceUtil.equals(ret, tmp.ret)
                && JceUtil.equals(errorstring, tmp.errorstring)
                && JceUtil.equals(total, tmp.total)
                && JceUtil.equals(hasMore, tmp.hasMore)
                && JceUtil.equals(contextData, tmp.contextData)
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
     * Object.clone is shallow, so a clone shares contextData and all three lists with the
     * original.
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


    /**
     * The tags must stay in step with readFrom: tag 4 is contextData and tags 5 to 7 are the
     * message, account and wall lists.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
        _os.write(errorstring, 1);
        _os.write(total, 2);
        _os.write(hasMore, 3);
        _os.write(contextData, 4);
        _os.write(msgList, 5);
        _os.write(refAccountList, 6);
        _os.write(refWallList, 7);
    }

    public void readFrom(JceInputStream _is) {
        // Because tag 4 is required, this byte array cache is never handed back as a default; it
        // only tells the stream that a byte array is expected.
        if (null == __cache_contextData) {
            __cache_contextData = new byte[1];
            __cache_contextData[0] = (byte) (0);
        }

        // Each list cache holds one default-constructed element so the stream knows which type to
        // decode entries into. All three are static and reused by later calls.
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
        total = _is.read(total, 2, true);
        hasMore = _is.read(hasMore, 3, true);
        contextData = _is.read(__cache_contextData, 4, true);
        // Each list field is replaced by what the stream returns instead of being filled in place.
        msgList = _is.read(__cache_msgList, 5, true);
        refAccountList = _is.read(__cache_refAccountList, 6, true);
        refWallList = _is.read(__cache_refWallList, 7, true);
    }

    final public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(ret, "ret");
        _ds.display(errorstring, "errorstring");
        _ds.display(total, "total");
        _ds.display(hasMore, "hasMore");
        _ds.display(contextData, "contextData");
        _ds.display(msgList, "msgList");
        _ds.display(refAccountList, "refAccountList");
        _ds.display(refWallList, "refWallList");
    }

    final public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(ret, true);
        _ds.displaySimple(errorstring, true);
        _ds.displaySimple(total, true);
        _ds.displaySimple(hasMore, true);
        _ds.displaySimple(contextData, true);
        _ds.displaySimple(msgList, true);
        _ds.displaySimple(refAccountList, true);
        _ds.displaySimple(refWallList, false);
    }

    /**
     * Both getters return the live lists. refWallList, total, hasMore and contextData are reached
     * only through their public fields.
     */
    public ArrayList<Msg> getMsgList() {
        return msgList;
    }

    public ArrayList<SimpleAccount> getRefAccountList() {
        return refAccountList;
    }

    /**
     * These static sample values are shared by every instance and stay null until the first
     * readFrom.
     */
    static byte[] __cache_contextData;
    static ArrayList<Msg> __cache_msgList;
    static ArrayList<SimpleAccount> __cache_refAccountList;
    static ArrayList<Wall> __cache_refWallList;
}
