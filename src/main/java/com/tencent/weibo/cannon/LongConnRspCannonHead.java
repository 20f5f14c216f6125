/*
 * Describes the header of a connection response as eight JCE tags: iRet 0, gzip 1, cmdId 2, wbid
 * 3, updateTitle 4, updateURL 5, rdmSwitch 6 and userIp 7. readFrom requires tags 0 to 6 and
 * treats only userIp as optional, whereas writeTo always emits all eight. LongConnRspCannon nests
 * this struct under its tag 0. Equality compares all eight fields and the hash is constant.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongConnRspCannonHead extends JceStruct
  implements Cloneable
{
  public int cmdId = 0;
  /**
   * A byte here, unlike the boolean gzip of the request header, so it travels as a JCE byte.
   */
  public byte gzip = 0;
  public int iRet = 0;
  public byte rdmSwitch = 0;
  public String updateTitle = "";
  public String updateURL = "";
  public long userIp = 0L;
  public String wbid = "";

  @Override
  public boolean equals(Object object)
  {
    boolean equal = false;
    if (object != null)
    {
      LongConnRspCannonHead other = (LongConnRspCannonHead)object;
      if ((JceUtil.equals(this.iRet, other.iRet)) && (JceUtil.equals(this.gzip, other.gzip)) && (JceUtil.equals(this.cmdId, other.cmdId)) && (JceUtil.equals(this.wbid, other.wbid)) && (JceUtil.equals(this.updateTitle, other.updateTitle)) && (JceUtil.equals(this.updateURL, other.updateURL)) && (JceUtil.equals(this.rdmSwitch, other.rdmSwitch)) && (JceUtil.equals(this.userIp, other.userIp)))
        equal = true;
    }
    return equal;
  }

  @Override
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  @Override
  public void readFrom(JceInputStream in)
  {
    // The read order follows the tag numbers and matches writeTo, with iRet first in both methods.
    this.iRet = in.read(this.iRet, 0, true);
    this.gzip = in.read(this.gzip, 1, true);
    this.cmdId = in.read(this.cmdId, 2, true);
    this.wbid = in.readString(3, true);
    this.updateTitle = in.readString(4, true);
    this.updateURL = in.readString(5, true);
    this.rdmSwitch = in.read(this.rdmSwitch, 6, true);
    // Tag 7 is the only optional tag, so a response without it still decodes; the current userIp
    // is passed in as the fallback value.
    this.userIp = in.read(this.userIp, 7, false);
  }

  @Override
  public void writeTo(JceOutputStream out)
  {
    out.write(this.iRet, 0);
    out.write(this.gzip, 1);
    out.write(this.cmdId, 2);
    out.write(this.wbid, 3);
    out.write(this.updateTitle, 4);
    out.write(this.updateURL, 5);
    out.write(this.rdmSwitch, 6);
    // userIp is written even when it is 0, although readers accept its absence.
    out.write(this.userIp, 7);
  }

  @Override
  public Object clone()
  {
    Object cloned = null;
    try
    {
      cloned = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return cloned;
  }

  @Override
  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.iRet, "iRet");
    displayer.display(this.gzip, "gzip");
    displayer.display(this.cmdId, "cmdId");
    displayer.display(this.wbid, "wbid");
    displayer.display(this.updateTitle, "updateTitle");
    displayer.display(this.updateURL, "updateURL");
    displayer.display(this.rdmSwitch, "rdmSwitch");
    displayer.display(this.userIp, "userIp");
  }

  @Override
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    // True is passed for each field except userIp, the last one, which passes false.
    displayer.displaySimple(this.iRet, true);
    displayer.displaySimple(this.gzip, true);
    displayer.displaySimple(this.cmdId, true);
    displayer.displaySimple(this.wbid, true);
    displayer.displaySimple(this.updateTitle, true);
    displayer.displaySimple(this.updateURL, true);
    displayer.displaySimple(this.rdmSwitch, true);
    displayer.displaySimple(this.userIp, false);
  }
}
