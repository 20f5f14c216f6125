/*
 * Carries the parameters for fetching one page of messages in a room and moves them to and from
 * the JCE tagged format. writeTo and readFrom use tags 0 to 8 in matching order. On read, the
 * first four fields are required. The reference message time and id pairs, together with the
 * room-info timestamp, are optional and keep their current values when the payload omits them.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetSessionPageMsgListRequest extends JceStruct implements Cloneable {
    public String roomId = "";
    public String accountId = "";
    public byte navigation = 0;
    public int pageSize = 0;
    public int refMsgTime = 0;
    public long refMsgId = 0;
    public int refEndMsgTime = 0;
    public long refEndMsgId = 0;
    public int roomInfoUpdateTimestamp = 0;

  /**
   * Two requests are equal only when all nine fields match through JceUtil.equals; comparing stops
   * at the first field that differs.
   */
  public boolean equals(Object other) {
    boolean result;
    if (other == null)
    {
      result = false;
    } else {
      GetSessionPageMsgListRequest o = (GetSessionPageMsgListRequest)other;
      result = (JceUtil.equals(this.roomId, o.roomId)) && (JceUtil.equals(this.accountId, o.accountId)) && (JceUtil.equals(this.navigation, o.navigation)) && (JceUtil.equals(this.pageSize, o.pageSize)) && (JceUtil.equals(this.refMsgTime, o.refMsgTime)) && (JceUtil.equals(this.refMsgId, o.refMsgId)) && (JceUtil.equals(this.refEndMsgTime, o.refEndMsgTime)) && (JceUtil.equals(this.refEndMsgId, o.refEndMsgId)) && (JceUtil.equals(this.roomInfoUpdateTimestamp, o.roomInfoUpdateTimestamp));
    }
    return result;
  }

  /**
   * Prints a stack trace and then returns 0 for every instance.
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
   * Object.clone makes a shallow copy; all fields here are primitives or strings, so the copy
   * holds the same values as the original.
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

  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.roomId, 0);
    _os.write(this.accountId, 1);
    _os.write(this.navigation, 2);
    _os.write(this.pageSize, 3);
    _os.write(this.refMsgTime, 4);
    _os.write(this.refMsgId, 5);
    _os.write(this.refEndMsgTime, 6);
    _os.write(this.refEndMsgId, 7);
    _os.write(this.roomInfoUpdateTimestamp, 8);
  }

  /**
   * Assigns fields directly, in tag order. On a reused instance the required fields 0 to 3 are
   * always overwritten, while the optional fields 4 to 8 keep their old values if the payload
   * omits them. For example, a refMsgId of 42 left from an earlier read stays 42 when tag 5 is
   * missing.
   */
  public void readFrom(JceInputStream _is)
  {
    this.roomId = _is.readString(0, true);

    this.accountId = _is.readString(1, true);

    this.navigation = _is.read(this.navigation, 2, true);

    this.pageSize = _is.read(this.pageSize, 3, true);

    this.refMsgTime = _is.read(this.refMsgTime, 4, false);

    this.refMsgId = _is.read(this.refMsgId, 5, false);

    this.refEndMsgTime = _is.read(this.refEndMsgTime, 6, false);

    this.refEndMsgId = _is.read(this.refEndMsgId, 7, false);

    this.roomInfoUpdateTimestamp = _is.read(this.roomInfoUpdateTimestamp, 8, false);
  }

  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.roomId, "roomId");
    _ds.display(this.accountId, "accountId");
    _ds.display(this.navigation, "navigation");
    _ds.display(this.pageSize, "pageSize");
    _ds.display(this.refMsgTime, "refMsgTime");
    _ds.display(this.refMsgId, "refMsgId");
    _ds.display(this.refEndMsgTime, "refEndMsgTime");
    _ds.display(this.refEndMsgId, "refEndMsgId");
    _ds.display(this.roomInfoUpdateTimestamp, "roomInfoUpdateTimestamp");
  }

  /**
   * Writes the bare values in field order. Each call passes true except the last, so JceDisplayer
   * adds no separator after roomInfoUpdateTimestamp.
   */
  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.roomId, true);
    _ds.displaySimple(this.accountId, true);
    _ds.displaySimple(this.navigation, true);
    _ds.displaySimple(this.pageSize, true);
    _ds.displaySimple(this.refMsgTime, true);
    _ds.displaySimple(this.refMsgId, true);
    _ds.displaySimple(this.refEndMsgTime, true);
    _ds.displaySimple(this.refEndMsgId, true);
    _ds.displaySimple(this.roomInfoUpdateTimestamp, false);
  }
}
