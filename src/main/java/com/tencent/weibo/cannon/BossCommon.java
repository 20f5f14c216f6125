/*
 * Holds seven int fields of one operation record and converts them to and from the JCE tagged
 * binary format under tags 0 to 6. readFrom and writeTo use the same tag numbers in the same
 * order, so a record written by one side is read back field for field by the other. Only tag 0
 * (iOp) is required when reading. display and displaySimple print the fields in that tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BossCommon
  extends JceStruct
  implements Cloneable
{
  public int iBak1;
  public int iBak2;
  public int iObjectId;
  public int iOp;
  public int iOpTime;
  public int iRet;
  public int iSceneId;
  
  /**
   * Every field starts at 0. Because readFrom passes the current value as the fallback for
   * optional tags, a fresh record read from a stream without tags 1 to 6 still holds 0 there.
   */
  public BossCommon()
  {
    this.iOp = 0;
    this.iObjectId = 0;
    this.iOpTime = 0;
    this.iRet = 0;
    this.iSceneId = 0;
    this.iBak1 = 0;
    this.iBak2 = 0;
  }
  
  /**
   * Parameters follow the tag order, iOp as tag 0 through iBak2 as tag 6.
   */
  public BossCommon(int iOp, int iObjectId, int iOpTime, int iRet, int iSceneId, int iBak1, int iBak2)
  {
    this.iOp = iOp;
    this.iObjectId = iObjectId;
    this.iOpTime = iOpTime;
    this.iRet = iRet;
    this.iSceneId = iSceneId;
    this.iBak1 = iBak1;
    this.iBak2 = iBak2;
  }
  
  /**
   * Compares all seven fields and returns false for null. obj is cast without a type check, so it
   * must be a BossCommon.
   */
  public boolean equals(Object obj)
  {
    boolean result = false;
    if (obj != null)
    {
      BossCommon other = (BossCommon)obj;
      if ((JceUtil.equals(this.iOp, other.iOp)) && (JceUtil.equals(this.iObjectId, other.iObjectId)) && (JceUtil.equals(this.iOpTime, other.iOpTime)) && (JceUtil.equals(this.iRet, other.iRet)) && (JceUtil.equals(this.iSceneId, other.iSceneId)) && (JceUtil.equals(this.iBak1, other.iBak1)) && (JceUtil.equals(this.iBak2, other.iBak2))) {
        result = true;
      }
    }
    return result;
  }
  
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
  
  /**
   * Returns whatever super.clone() yields, or null if it throws CloneNotSupportedException. The
   * assert only halts when assertions are enabled.
   */
  public Object clone()
  {
    Object copy = null;
    try
    {
      Object cloned = super.clone();
      copy = cloned;
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return copy;
  }
  
  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.iOp, "iOp");
    displayer.display(this.iObjectId, "iObjectId");
    displayer.display(this.iOpTime, "iOpTime");
    displayer.display(this.iRet, "iRet");
    displayer.display(this.iSceneId, "iSceneId");
    displayer.display(this.iBak1, "iBak1");
    displayer.display(this.iBak2, "iBak2");
  }
  
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.iOp, true);
    displayer.displaySimple(this.iObjectId, true);
    displayer.displaySimple(this.iOpTime, true);
    displayer.displaySimple(this.iRet, true);
    displayer.displaySimple(this.iSceneId, true);
    displayer.displaySimple(this.iBak1, true);
    // Only the last field passes false, so no separator trails the line.
    displayer.displaySimple(this.iBak2, false);
  }
  
  public void readFrom(JceInputStream in)
  {
    // Tag 0 is required, so a stream without it fails to read. For tags 1 to 6 the current field
    // value is passed as the fallback, which leaves a field unchanged when its tag is absent.
    this.iOp = in.read(this.iOp, 0, true);
    this.iObjectId = in.read(this.iObjectId, 1, false);
    this.iOpTime = in.read(this.iOpTime, 2, false);
    this.iRet = in.read(this.iRet, 3, false);
    this.iSceneId = in.read(this.iSceneId, 4, false);
    this.iBak1 = in.read(this.iBak1, 5, false);
    this.iBak2 = in.read(this.iBak2, 6, false);
  }
  
  public void writeTo(JceOutputStream out)
  {
    out.write(this.iOp, 0);
    out.write(this.iObjectId, 1);
    out.write(this.iOpTime, 2);
    out.write(this.iRet, 3);
    out.write(this.iSceneId, 4);
    out.write(this.iBak1, 5);
    out.write(this.iBak2, 6);
  }
}
