/*
 * Carries a location-based lookup result: a return code, an error string, walls, nearby users and
 * messages with their totals, referenced accounts and walls, and a GPS record. writeTo and
 * readFrom map these eleven fields to JCE tags 0 to 10 in declaration order. readFrom marks every
 * tag required, so a message missing any of them fails to decode. Static template objects, built
 * lazily on first decode and shared across instances, tell the stream which element or struct type
 * to create. equals, display and displaySimple walk the same fields in the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetLbsInfoResponse extends JceStruct implements Cloneable
{
    public int ret;
    public String errorstring;
    public int totalWallCount;
    public ArrayList<Wall> wallList;
    public int totalUserCount;
    public ArrayList<SimpleAccount> surroundingUserList;
    public int totalMsgCount;
    public ArrayList<Msg> msgList;
    public ArrayList<SimpleAccount> refAccountList;
    public ArrayList<Wall> refWallList;
    public GpsInf gpsInfo;
    /**
     * Each cache is either a one-element list or a single default struct, used only as a type
     * template during readFrom.
     */
    static ArrayList<Wall> cache_wallList;
    static ArrayList<SimpleAccount> cache_surroundingUserList;
    static ArrayList<Msg> cache_msgList;
    static ArrayList<SimpleAccount> cache_refAccountList;
    static ArrayList<Wall> cache_refWallList;
    static GpsInf cache_gpsInfo;
    
    /**
     * errorstring starts as an empty string, while the five lists and gpsInfo start null.
     */
    public GetLbsInfoResponse() {
        this.ret = 0;
        this.errorstring = "";
        this.totalWallCount = 0;
        this.wallList = null;
        this.totalUserCount = 0;
        this.surroundingUserList = null;
        this.totalMsgCount = 0;
        this.msgList = null;
        this.refAccountList = null;
        this.refWallList = null;
        this.gpsInfo = null;
    }
    
    /**
     * Compares the eleven fields in tag order with JceUtil.equals, returning false at the first
     * mismatch and false for a null argument.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        final GetLbsInfoResponse getLbsInfoResponse = (GetLbsInfoResponse)o;
        return JceUtil.equals(this.ret, getLbsInfoResponse.ret) && JceUtil.equals(this.errorstring, getLbsInfoResponse.errorstring) && JceUtil.equals(this.totalWallCount, getLbsInfoResponse.totalWallCount) && JceUtil.equals(this.wallList, getLbsInfoResponse.wallList) && JceUtil.equals(this.totalUserCount, getLbsInfoResponse.totalUserCount) && JceUtil.equals(this.surroundingUserList, getLbsInfoResponse.surroundingUserList) && JceUtil.equals(this.totalMsgCount, getLbsInfoResponse.totalMsgCount) && JceUtil.equals(this.msgList, getLbsInfoResponse.msgList) && JceUtil.equals(this.refAccountList, getLbsInfoResponse.refAccountList) && JceUtil.equals(this.refWallList, getLbsInfoResponse.refWallList) && JceUtil.equals(this.gpsInfo, getLbsInfoResponse.gpsInfo);
    }
    
    /**
     * Every instance hashes to 0, and each call prints the stack trace of an exception thrown and
     * caught right here; equal objects therefore always share a hash.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Relies on Object.clone, so the copy shares the same list and GpsInf objects as the source;
     * if cloning failed with assertions off, null would be returned.
     */
    @Override
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException assertionError) {
            assert false;
        }
        return clone;
    }
    
    /**
     * No field is null-checked before writing here; tags run 0 to 10 in declaration order.
     */
    @Override
    public void writeTo(final JceOutputStream stream) {
        stream.write(this.ret, 0);
        stream.write(this.errorstring, 1);
        stream.write(this.totalWallCount, 2);
        stream.write(this.wallList, 3);
        stream.write(this.totalUserCount, 4);
        stream.write(this.surroundingUserList, 5);
        stream.write(this.totalMsgCount, 6);
        stream.write(this.msgList, 7);
        stream.write(this.refAccountList, 8);
        stream.write(this.refWallList, 9);
        stream.write(this.gpsInfo, 10);
    }
    
    @Override
    public void readFrom(final JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        // The string is read with readString rather than through a typed default overload.
        this.errorstring = stream.readString(1, true);
        this.totalWallCount = stream.read(this.totalWallCount, 2, true);
        if (GetLbsInfoResponse.cache_wallList == null) {
            GetLbsInfoResponse.cache_wallList = new ArrayList<Wall>();
            GetLbsInfoResponse.cache_wallList.add(new Wall());
        }
        this.wallList = stream.read(GetLbsInfoResponse.cache_wallList, 3, true);
        this.totalUserCount = stream.read(this.totalUserCount, 4, true);
        if (GetLbsInfoResponse.cache_surroundingUserList == null) {
            GetLbsInfoResponse.cache_surroundingUserList = new ArrayList<SimpleAccount>();
            GetLbsInfoResponse.cache_surroundingUserList.add(new SimpleAccount());
        }
        this.surroundingUserList = stream.read(GetLbsInfoResponse.cache_surroundingUserList, 5, true);
        this.totalMsgCount = stream.read(this.totalMsgCount, 6, true);
        if (GetLbsInfoResponse.cache_msgList == null) {
            GetLbsInfoResponse.cache_msgList = new ArrayList<Msg>();
            GetLbsInfoResponse.cache_msgList.add(new Msg());
        }
        this.msgList = stream.read(GetLbsInfoResponse.cache_msgList, 7, true);
        if (GetLbsInfoResponse.cache_refAccountList == null) {
            GetLbsInfoResponse.cache_refAccountList = new ArrayList<SimpleAccount>();
            GetLbsInfoResponse.cache_refAccountList.add(new SimpleAccount());
        }
        this.refAccountList = stream.read(GetLbsInfoResponse.cache_refAccountList, 8, true);
        if (GetLbsInfoResponse.cache_refWallList == null) {
            GetLbsInfoResponse.cache_refWallList = new ArrayList<Wall>();
            GetLbsInfoResponse.cache_refWallList.add(new Wall());
        }
        this.refWallList = stream.read(GetLbsInfoResponse.cache_refWallList, 9, true);
        if (GetLbsInfoResponse.cache_gpsInfo == null) {
            GetLbsInfoResponse.cache_gpsInfo = new GpsInf();
        }
        // The struct overload of read returns a JceStruct, hence the cast back to GpsInf.
        this.gpsInfo = (GpsInf)stream.read(GetLbsInfoResponse.cache_gpsInfo, 10, true);
    }
    
    /**
     * Writes each field with its name label through JceDisplayer at indent level n, in tag order.
     */
    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.errorstring, "errorstring");
        jceDisplayer.display(this.totalWallCount, "totalWallCount");
        jceDisplayer.display(this.wallList, "wallList");
        jceDisplayer.display(this.totalUserCount, "totalUserCount");
        jceDisplayer.display(this.surroundingUserList, "surroundingUserList");
        jceDisplayer.display(this.totalMsgCount, "totalMsgCount");
        jceDisplayer.display(this.msgList, "msgList");
        jceDisplayer.display(this.refAccountList, "refAccountList");
        jceDisplayer.display(this.refWallList, "refWallList");
        jceDisplayer.display(this.gpsInfo, "gpsInfo");
    }
    
    /**
     * Writes values without names; the true flag adds a separator after every field except
     * gpsInfo, the last.
     */
    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.errorstring, true);
        jceDisplayer.displaySimple(this.totalWallCount, true);
        jceDisplayer.displaySimple(this.wallList, true);
        jceDisplayer.displaySimple(this.totalUserCount, true);
        jceDisplayer.displaySimple(this.surroundingUserList, true);
        jceDisplayer.displaySimple(this.totalMsgCount, true);
        jceDisplayer.displaySimple(this.msgList, true);
        jceDisplayer.displaySimple(this.refAccountList, true);
        jceDisplayer.displaySimple(this.refWallList, true);
        jceDisplayer.displaySimple(this.gpsInfo, false);
    }
}
