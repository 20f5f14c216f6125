/*
 * Holds a session page of templated messages together with its room details, referenced account
 * info and paging flags, and converts it to and from the JCE tagged binary format. writeTo emits
 * the ten fields under tags 0 to 9, and readFrom reads them back under the same tags. The two
 * methods must stay in step with each other and with the peer that encodes this record. Static
 * sample objects are created on the first readFrom and shared by every instance; they tell the
 * stream which classes to build for the nested room record and for the entries of both lists.
 * readFrom stores each decoded value through its setter.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetSessionPageMsgListExResponse extends JceStruct implements Cloneable {

    /**
     * Sample list holding one blank STTplMsg, which the stream uses as the element type when
     * decoding tag 4; it is built once and then reused by every instance.
     */
    static ArrayList<STTplMsg> cache_msgList;

    /**
     * Same role for tag 5, with STPrivateMsgAccountInfo as the element type.
     */
    static ArrayList<STPrivateMsgAccountInfo> cache_refAccountInfoList;

    /**
     * Type sample for decoding the nested room record under tag 2; in this class it is created
     * only inside readFrom.
     */
    static STSimpleRoomInfo cache_roomInfo;

    public int ret = 0;

    public String errorstring = "";

    public STSimpleRoomInfo roomInfo = null;

    public int roomInfoUpdateTimestamp = 0;

    public ArrayList<STTplMsg> msgList = null;

    public ArrayList<STPrivateMsgAccountInfo> refAccountInfoList = null;

    /**
     * This flag and the three below travel as single bytes under tags 6 to 9, and readFrom
     * requires all four.
     */
    public byte roomShield = (byte) 0;

    public byte hasNext = (byte) 0;

    public byte hasPrev = (byte) 0;

    public byte hasGapEnd = (byte) 0;

    /**
     * Passes each field's declared initial value through its setter, so a new instance ends up
     * holding exactly the defaults shown above.
     */
    public GetSessionPageMsgListExResponse() {
        setRet(this.ret);
        setErrorstring(this.errorstring);
        setRoomInfo(this.roomInfo);
        setRoomInfoUpdateTimestamp(this.roomInfoUpdateTimestamp);
        setMsgList(this.msgList);
        setRefAccountInfoList(this.refAccountInfoList);
        setRoomShield(this.roomShield);
        setHasNext(this.hasNext);
        setHasPrev(this.hasPrev);
        setHasGapEnd(this.hasGapEnd);
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setErrorstring(String errorstring) {
        this.errorstring = errorstring;
    }

    public void setRoomInfo(STSimpleRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setRoomInfoUpdateTimestamp(int roomInfoUpdateTimestamp) {
        this.roomInfoUpdateTimestamp = roomInfoUpdateTimestamp;
    }

    public void setMsgList(ArrayList<STTplMsg> msgList) {
        this.msgList = msgList;
    }

    public void setRefAccountInfoList(ArrayList<STPrivateMsgAccountInfo> refAccountInfoList) {
        this.refAccountInfoList = refAccountInfoList;
    }

    public void setRoomShield(byte roomShield) {
        this.roomShield = roomShield;
    }

    public void setHasNext(byte hasNext) {
        this.hasNext = hasNext;
    }

    public void setHasPrev(byte hasPrev) {
        this.hasPrev = hasPrev;
    }

    public void setHasGapEnd(byte hasGapEnd) {
        this.hasGapEnd = hasGapEnd;
    }

    /**
     * Compares all ten fields through JceUtil.equals, from ret to hasGapEnd, and stops at the
     * first mismatch because of &&.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetSessionPageMsgListExResponse other = (GetSessionPageMsgListExResponse) o;
        return (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.errorstring, other.errorstring) && JceUtil.equals(this.roomInfo, other.roomInfo) && JceUtil.equals(this.roomInfoUpdateTimestamp, other.roomInfoUpdateTimestamp) && JceUtil.equals(this.msgList, other.msgList) && JceUtil.equals(this.refAccountInfoList, other.refAccountInfoList) && JceUtil.equals(this.roomShield, other.roomShield) && JceUtil.equals(this.hasNext, other.hasNext) && JceUtil.equals(this.hasPrev, other.hasPrev) && JceUtil.equals(this.hasGapEnd, other.hasGapEnd));
    }

    /**
     * Prints a stack trace and returns 0 on every call, so every instance, equal or not, gets the
     * same hash.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares roomInfo and both lists with the
     * original.
     */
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
     * Fields are identified on the wire by the tag numbers 0 to 9 given here, which must match the
     * tags used in readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.errorstring, 1);
        _os.write(this.roomInfo, 2);
        _os.write(this.roomInfoUpdateTimestamp, 3);
        _os.write(this.msgList, 4);
        _os.write(this.refAccountInfoList, 5);
        _os.write(this.roomShield, 6);
        _os.write(this.hasNext, 7);
        _os.write(this.hasPrev, 8);
        _os.write(this.hasGapEnd, 9);
    }

    public void readFrom(JceInputStream _is) {
        // Required reads throw from the stream when the tag is absent; passing this.ret tells the
        // stream to read an int.
        setRet(_is.read(this.ret, 0, true));
        setErrorstring(_is.readString(1, true));
        if (cache_roomInfo == null) {
            cache_roomInfo = new STSimpleRoomInfo();
        }
        setRoomInfo((STSimpleRoomInfo) _is.read(cache_roomInfo, 2, true));
        // Tag 3 is optional, so when it is absent the current value comes back unchanged; a fresh
        // object keeps 0.
        setRoomInfoUpdateTimestamp(_is.read(this.roomInfoUpdateTimestamp, 3, false));
        // The one-element sample list is built only on the first call; later calls, from any
        // instance, reuse it.
        if (cache_msgList == null) {
            cache_msgList = new ArrayList<>();
            STTplMsg _tmp = new STTplMsg();
            cache_msgList.add(_tmp);
        }
        setMsgList((ArrayList) _is.read(cache_msgList, 4, true));
        if (cache_refAccountInfoList == null) {
            cache_refAccountInfoList = new ArrayList<>();
            STPrivateMsgAccountInfo _tmp2 = new STPrivateMsgAccountInfo();
            cache_refAccountInfoList.add(_tmp2);
        }
        setRefAccountInfoList((ArrayList) _is.read(cache_refAccountInfoList, 5, true));
        // All four flag bytes are required, so a payload missing any of tags 6 to 9 fails to
        // decode after the earlier fields have already been set.
        setRoomShield(_is.read(this.roomShield, 6, true));
        setHasNext(_is.read(this.hasNext, 7, true));
        setHasPrev(_is.read(this.hasPrev, 8, true));
        setHasGapEnd(_is.read(this.hasGapEnd, 9, true));
    }

    /**
     * Writes each field with its name into _os at indent level _level, and JceDisplayer handles
     * the nested room record and the lists.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
        _ds.display(this.roomInfo, "roomInfo");
        _ds.display(this.roomInfoUpdateTimestamp, "roomInfoUpdateTimestamp");
        _ds.display(this.msgList, "msgList");
        _ds.display(this.refAccountInfoList, "refAccountInfoList");
        _ds.display(this.roomShield, "roomShield");
        _ds.display(this.hasNext, "hasNext");
        _ds.display(this.hasPrev, "hasPrev");
        _ds.display(this.hasGapEnd, "hasGapEnd");
    }
}
