/*
 * Holds a page of private messages for a room, along with the room details, referenced account
 * info and paging flags, and encodes it to and decodes it from the JCE tagged format. writeTo and
 * readFrom both place the fields under tags 0 to 9, and only roomInfoUpdateTimestamp is optional.
 * The static cache_ objects are type samples, built on the first readFrom and shared by all
 * instances. They tell the stream which classes to create for tags 2, 4 and 5.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetSessionPageMsgListResponse extends JceStruct implements Cloneable
{
  public int ret = 0;
  public String errorstring = "";
  public STSimpleRoomInfo roomInfo = null;
  public int roomInfoUpdateTimestamp = 0;
  /**
   * Entries are STPrivateMsg; readFrom decodes them by using the sample entry held in
   * cache_msgList.
   */
  public ArrayList<STPrivateMsg> msgList = null;
  public ArrayList<STPrivateMsgAccountInfo> refAccountInfoList = null;
  /**
   * Four one-byte flags under tags 6 to 9, each of which is required when reading.
   */
  public byte roomShield = 0; public byte hasNext = 0; public byte hasPrev = 0; public byte hasGapEnd = 0;
  /**
   * In this class these samples are assigned only inside readFrom, and only while they are still
   * null.
   */
  static STSimpleRoomInfo cache_roomInfo;
  static ArrayList<STPrivateMsg> cache_msgList;
  static ArrayList<STPrivateMsgAccountInfo> cache_refAccountInfoList;

    /**
     * Compares all ten fields through JceUtil.equals in tag order, stopping at the first mismatch.
     */
    public boolean equals(Object other)
    {
    boolean result;
    if (other == null)
    {
      result = false;
    } else {
      GetSessionPageMsgListResponse o = (GetSessionPageMsgListResponse)other;
      result = (JceUtil.equals(this.ret, o.ret)) && (JceUtil.equals(this.errorstring, o.errorstring)) && (JceUtil.equals(this.roomInfo, o.roomInfo)) && (JceUtil.equals(this.roomInfoUpdateTimestamp, o.roomInfoUpdateTimestamp)) && (JceUtil.equals(this.msgList, o.msgList)) && (JceUtil.equals(this.refAccountInfoList, o.refAccountInfoList)) && (JceUtil.equals(this.roomShield, o.roomShield)) && (JceUtil.equals(this.hasNext, o.hasNext)) && (JceUtil.equals(this.hasPrev, o.hasPrev)) && (JceUtil.equals(this.hasGapEnd, o.hasGapEnd));
    }
    return result;
  }

  /**
   * Prints a stack trace and then returns 0, so every instance hashes alike.
   */
  public int hashCode() {
    try {
      throw new Exception("Need define key first!");
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return 0;
  }

  /**
   * Object.clone makes a shallow copy, so the copy shares roomInfo, msgList and refAccountInfoList
   * with the original.
   */
  public Object clone()
  {
    Object o = null;
    try {
      o = super.clone();
    } catch (CloneNotSupportedException ex) {
      assert (false);
    }
    return o;
  }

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

  /**
   * Assigns fields directly, since this class has no setters. A missing required tag throws
   * partway through, leaving the fields read before it already updated.
   */
  public void readFrom(JceInputStream _is) {
    this.ret = _is.read(this.ret, 0, true);
    this.errorstring = _is.readString(1, true);
    if (cache_roomInfo == null) {
      cache_roomInfo = new STSimpleRoomInfo();
    }
    this.roomInfo = ((STSimpleRoomInfo)_is.read(cache_roomInfo, 2, true));
    // Optional: if tag 3 is absent, the current timestamp is kept, which is 0 on a fresh object.
    this.roomInfoUpdateTimestamp = _is.read(this.roomInfoUpdateTimestamp, 3, false);
    // One sample STPrivateMsg is enough, because the stream uses the sample only for its type
    // while it decodes the entries held in the payload.
    if (cache_msgList == null) {
      cache_msgList = new ArrayList();
      STPrivateMsg _tmp = new STPrivateMsg();
      cache_msgList.add(_tmp);
    }
    this.msgList = ((ArrayList)_is.read(cache_msgList, 4, true));
    if (cache_refAccountInfoList == null) {
      cache_refAccountInfoList = new ArrayList();
      STPrivateMsgAccountInfo _tmp2 = new STPrivateMsgAccountInfo();
      cache_refAccountInfoList.add(_tmp2);
    }
    this.refAccountInfoList = ((ArrayList)_is.read(cache_refAccountInfoList, 5, true));
    this.roomShield = _is.read(this.roomShield, 6, true);
    this.hasNext = _is.read(this.hasNext, 7, true);
    this.hasPrev = _is.read(this.hasPrev, 8, true);
    this.hasGapEnd = _is.read(this.hasGapEnd, 9, true);
  }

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

  /**
   * Bare values in field order; only the final flag is false, so no separator follows hasGapEnd.
   */
  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.ret, true);
    _ds.displaySimple(this.errorstring, true);
    _ds.displaySimple(this.roomInfo, true);
    _ds.displaySimple(this.roomInfoUpdateTimestamp, true);
    _ds.displaySimple(this.msgList, true);
    _ds.displaySimple(this.refAccountInfoList, true);
    _ds.displaySimple(this.roomShield, true);
    _ds.displaySimple(this.hasNext, true);
    _ds.displaySimple(this.hasPrev, true);
    _ds.displaySimple(this.hasGapEnd, false);
  }
}
