/*
 * Holds the reply to a wall message-list query as a JCE struct: a status code, an error string, a
 * count and a more-flag, then optional lists of messages, accounts, walls, referenced messages and
 * top message ids, plus a GPS record. writeTo emits each field under a fixed numeric tag from 0 to
 * 10, and readFrom reads the same tags back. The two methods must therefore agree on the tag for
 * every field. Only tags 0 and 1 are read as required. The static cache_ fields are shared by all
 * instances and serve readFrom as type templates.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMsgListOfWallByLocResponse extends JceStruct implements
        Cloneable {



    /**
     * Built lazily on the first readFrom and never cleared. The decoder uses each template only to
     * learn which type to build, so these objects describe shape and carry no reply data.
     */
    static GpsInf cache_gpsInfo = null;

    static ArrayList<Msg> cache_msgList = null;

    static ArrayList<SimpleAccount> cache_refAccountList = null;

    static ArrayList<Wall> cache_walls = null;

    static ArrayList<Wall> cache_refWallList = null;

    static ArrayList<Msg> cache_refMsgList = null;

    static ArrayList<Long> cache_topMsgIdList = null;



    /**
     * Compares all eleven fields pairwise through JceUtil.equals, stopping at the first mismatch.
     * A null argument gives false.
     */
    @Override
    public boolean equals(Object o) {

        if (null == o)

            return false;

        GetMsgListOfWallByLocResponse t = (GetMsgListOfWallByLocResponse) o;

        return (JceUtil.equals(this.ret, t.ret)

        && JceUtil.equals(this.errorstring, t.errorstring)

        && JceUtil.equals(this.totalMsgCount, t.totalMsgCount)

        && JceUtil.equals(this.hasMore, t.hasMore)

        && JceUtil.equals(this.msgList, t.msgList)

        && JceUtil.equals(this.refAccountList, t.refAccountList)

        && JceUtil.equals(this.gpsInfo, t.gpsInfo)

        && JceUtil.equals(this.walls, t.walls)

        && JceUtil.equals(this.refWallList, t.refWallList)

        && JceUtil.equals(this.refMsgList, t.refMsgList)

        && JceUtil.equals(this.topMsgIdList, t.topMsgIdList));

    }

    /**
     * Prints a stack trace and then returns 0 for every instance, so all instances share one hash
     * value. Equal objects still hash alike.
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
     * Object.clone makes a shallow copy, so the clone shares the same lists and GpsInf with the
     * original, and an edit through one is seen by the other.
     */
    @Override

    public Object clone() {

        Object o = null;

        try {

            o = super.clone();

        } catch (CloneNotSupportedException e) {

            assert (false);

        }

        return o;

    }

    /**
     * Writes in tag order. ret, errorstring, totalMsgCount and hasMore are always written. Each
     * field from tag 4 on is written only when non-null, so a null list leaves its tag out of the
     * output.
     */
    public void writeTo(JceOutputStream _os) {

        _os.write(ret, 0);

        _os.write(errorstring, 1);

        _os.write(totalMsgCount, 2);

        _os.write(hasMore, 3);

        if (null != msgList) {

            _os.write(msgList, 4);

        }

        if (null != refAccountList) {

            _os.write(refAccountList, 5);

        }

        if (null != gpsInfo) {

            _os.write(gpsInfo, 6);

        }

        if (null != walls) {

            _os.write(walls, 7);

        }

        if (null != refWallList) {

            _os.write(refWallList, 8);

        }

        if (null != refMsgList) {

            _os.write(refMsgList, 9);

        }

        if (null != topMsgIdList) {

            _os.write(topMsgIdList, 10);

        }

    }

    public void readFrom(JceInputStream _is) {

        // Tags 0 and 1 are required, so input missing either one fails to decode. Later primitive
        // reads pass the current value as the fallback for an absent tag.
        this.ret = _is.read(this.ret, 0, true);

        this.errorstring = _is.readString(1, true);

        this.totalMsgCount = _is.read(this.totalMsgCount, 2, false);

        this.hasMore = _is.read(this.hasMore, 3, false);

        // Each list template holds one default element so the decoder can tell the element type.
        // The null check makes the template get built once per class rather than once per call.
        if (cache_msgList == null) {

            cache_msgList = new ArrayList<Msg>();

            Msg temp = new Msg();

            cache_msgList.add(temp);

        }

        this.msgList = _is.read(cache_msgList, 4, false);

        if (cache_refAccountList == null) {

            cache_refAccountList = new ArrayList<SimpleAccount>();

            SimpleAccount temp = new SimpleAccount();

            cache_refAccountList.add(temp);

        }

        this.refAccountList = _is.read(
                cache_refAccountList, 5, false);

        if (cache_gpsInfo == null) {

            cache_gpsInfo = new GpsInf();

        }

        // The cast is needed because reading with a JceStruct template returns the JceStruct type.
        this.gpsInfo = (GpsInf) _is.read(cache_gpsInfo, 6, false);

        if (cache_walls == null) {

            cache_walls = new ArrayList<Wall>();

            Wall temp = new Wall();

            cache_walls.add(temp);

        }

        this.walls = _is.read(cache_walls, 7, false);

        if (cache_refWallList == null) {

            cache_refWallList = new ArrayList<Wall>();

            Wall temp = new Wall();

            cache_refWallList.add(temp);

        }

        this.refWallList = _is.read(cache_refWallList, 8,
                false);

        if (cache_refMsgList == null) {

            cache_refMsgList = new ArrayList<Msg>();

            Msg temp = new Msg();

            cache_refMsgList.add(temp);

        }

        this.refMsgList = _is.read(cache_refMsgList, 9, false);

        // The Long template holds a boxed 0; only its type matters to the decoder.
        if (cache_topMsgIdList == null) {

            cache_topMsgIdList = new ArrayList<Long>();

            long temp = 0;

            cache_topMsgIdList.add(temp);

        }

        this.topMsgIdList = _is.read(cache_topMsgIdList, 10,
                false);

    }

    /**
     * Appends a labelled dump of every field, in tag order, indented for nesting depth _level.
     */
    public void display(StringBuilder _os, int _level) {

        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(ret, "ret");

        _ds.display(errorstring, "errorstring");

        _ds.display(totalMsgCount, "totalMsgCount");

        _ds.display(hasMore, "hasMore");

        _ds.display(msgList, "msgList");

        _ds.display(refAccountList, "refAccountList");

        _ds.display(gpsInfo, "gpsInfo");

        _ds.display(walls, "walls");

        _ds.display(refWallList, "refWallList");

        _ds.display(refMsgList, "refMsgList");

        _ds.display(topMsgIdList, "topMsgIdList");

    }

    /**
     * Unlabelled compact form. The true flag after each value asks for a separator, and the final
     * false leaves none after topMsgIdList.
     */
    public void displaySimple(StringBuilder _os, int _level) {

        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.displaySimple(this.ret, true);

        _ds.displaySimple(this.errorstring, true);

        _ds.displaySimple(this.totalMsgCount, true);

        _ds.displaySimple(this.hasMore, true);

        _ds.displaySimple(this.msgList, true);

        _ds.displaySimple(this.refAccountList, true);

        _ds.displaySimple(this.gpsInfo, true);

        _ds.displaySimple(this.walls, true);

        _ds.displaySimple(this.refWallList, true);

        _ds.displaySimple(this.refMsgList, true);

        _ds.displaySimple(this.topMsgIdList, false);

    }

    /**
     * Status code at tag 0, required on read.
     */
    public int ret;

    /**
     * Tag 1, required on read; a fresh instance starts with the empty string.
     */
    public String errorstring = "";

    public int totalMsgCount;

    /**
     * Single byte at tag 3, read as optional, so it keeps its prior value, 0 on a fresh instance,
     * when absent.
     */
    public byte hasMore;

    /**
     * These fields, tags 4 to 10, stay null until set or decoded, and writeTo skips any that is
     * null.
     */
    public ArrayList<Msg> msgList;

    public ArrayList<SimpleAccount> refAccountList;

    public GpsInf gpsInfo;

    public ArrayList<Wall> walls;

    public ArrayList<Wall> refWallList;

    public ArrayList<Msg> refMsgList;

    public ArrayList<Long> topMsgIdList;

}
