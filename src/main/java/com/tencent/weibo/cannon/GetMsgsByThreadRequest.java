/*
 * Carries the parameters of a request for messages in a thread as a JCE struct of seven scalar
 * fields: message type and id, navigation, page size, a reference time and message id, and a root
 * flag. The setters store values unchanged, writeTo emits all seven under tags 0 to 6, and
 * readFrom decodes them in the same order. readFrom requires tags 0 to 3 and keeps the current
 * values when tags 4 to 6 are absent.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetMsgsByThreadRequest extends JceStruct
  implements Cloneable
{
  public byte msgType = 0;
  public long messageId = 0L;
  public byte navigation = 0;
  public int pageSize = 0;
  public int refTime = 0;
  public long refMsgId = 0L;
  public byte needRoot = 0;

  /**
   * Each setter assigns the value as given with no range check, so a pageSize of 0 or a negative
   * number is stored and sent unchanged.
   */
  public void setMsgType(byte msgType)
  {
    this.msgType = msgType;
  }

  public void setPageSize(int pageSize)
  {
    this.pageSize = pageSize;
  }

  public void setMessageId(long messageId)
  {
    this.messageId = messageId;
  }

  public void setNavigation(byte navigation)
  {
    this.navigation = navigation;
  }

  public void setRefTime(int refTime)
  {
    this.refTime = refTime;
  }

  public void setRefMsgId(long refMsgId)
  {
    this.refMsgId = refMsgId;
  }

  public void setNeedRoot(byte needRoot)
  {
    this.needRoot = needRoot;
  }

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    GetMsgsByThreadRequest other = (GetMsgsByThreadRequest)obj;
    // Compares the seven fields pairwise; all are primitives, so equality is a plain value match.
    return (JceUtil.equals(this.msgType, other.msgType)) && (JceUtil.equals(this.messageId, other.messageId)) && (JceUtil.equals(this.navigation, other.navigation)) && (JceUtil.equals(this.pageSize, other.pageSize)) && (JceUtil.equals(this.refTime, other.refTime)) && (JceUtil.equals(this.refMsgId, other.refMsgId)) && (JceUtil.equals(this.needRoot, other.needRoot));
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

  public Object clone()
  {
    Object cloned = null;
    try
    {
      // Every field is a primitive, so the shallow copy from Object.clone is fully independent of
      // the original.
      cloned = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return cloned;
  }

  public void writeTo(JceOutputStream stream)
  {
    // All fields are primitives, so every tag from 0 to 6 is always written, zeros included; the
    // numbers must match those in readFrom.
    stream.write(this.msgType, 0);
    stream.write(this.messageId, 1);
    stream.write(this.navigation, 2);
    stream.write(this.pageSize, 3);
    stream.write(this.refTime, 4);
    stream.write(this.refMsgId, 5);
    stream.write(this.needRoot, 6);
  }

  public void readFrom(JceInputStream stream)
  {
    this.msgType = stream.read(this.msgType, 0, true);
    this.messageId = stream.read(this.messageId, 1, true);
    this.navigation = stream.read(this.navigation, 2, true);
    this.pageSize = stream.read(this.pageSize, 3, true);
    // Tags 4 to 6 are optional: when one is missing, the current field value passed in is returned
    // and kept, which is 0 on a fresh object.
    this.refTime = stream.read(this.refTime, 4, false);
    this.refMsgId = stream.read(this.refMsgId, 5, false);
    this.needRoot = stream.read(this.needRoot, 6, false);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.msgType, "msgType");
    displayer.display(this.messageId, "messageId");
    displayer.display(this.navigation, "navigation");
    displayer.display(this.pageSize, "pageSize");
    displayer.display(this.refTime, "refTime");
    displayer.display(this.refMsgId, "refMsgId");
    displayer.display(this.needRoot, "needRoot");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.msgType, true);
    displayer.displaySimple(this.messageId, true);
    displayer.displaySimple(this.navigation, true);
    displayer.displaySimple(this.pageSize, true);
    displayer.displaySimple(this.refTime, true);
    displayer.displaySimple(this.refMsgId, true);
    displayer.displaySimple(this.needRoot, false);
  }
}
