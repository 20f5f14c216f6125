/*
 * Holds a nested SimpleAccount, two int counts and a type byte, encoded as JCE tags 1 to 4, with
 * tag 4 the only optional one. readFrom and writeTo must give each field the same tag. readFrom
 * decodes the nested account through a static prototype that all instances share, and display and
 * displaySimple render the four fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PrivateUser extends JceStruct implements Cloneable
{
  /**
   * Shared prototype passed to the stream so it knows which struct type to decode at tag 1; it is
   * built on the first readFrom and then reused by every instance.
   */
  static SimpleAccount cache_targetAccount;
  public SimpleAccount targetAccount = null;
  public int targetCount = 0;
  public int targetUnreadCount = 0;
  public byte type = 0;

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    PrivateUser other = (PrivateUser)obj;
    return (JceUtil.equals(this.targetAccount, other.targetAccount)) && (JceUtil.equals(this.targetCount, other.targetCount)) && (JceUtil.equals(this.targetUnreadCount, other.targetUnreadCount)) && (JceUtil.equals(this.type, other.type));
  }

  /**
   * Returns 0 for every instance, which stays consistent with equals; each call also prints a
   * stack trace.
   */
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
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return copy;
  }

  /**
   * Tags 1 to 3 are read as required and tag 4 as optional; the current field values are passed in
   * to fix each read's type.
   */
  public void readFrom(JceInputStream input)
  {
    if (cache_targetAccount == null)
      cache_targetAccount = new SimpleAccount();
    this.targetAccount = ((SimpleAccount)input.read(cache_targetAccount, 1, true));
    this.targetCount = input.read(this.targetCount, 2, true);
    this.targetUnreadCount = input.read(this.targetUnreadCount, 3, true);
    this.type = input.read(this.type, 4, false);
  }

  public void writeTo(JceOutputStream output)
  {
    output.write(this.targetAccount, 1);
    output.write(this.targetCount, 2);
    output.write(this.targetUnreadCount, 3);
    output.write(this.type, 4);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.targetAccount, "targetAccount");
    displayer.display(this.targetCount, "targetCount");
    displayer.display(this.targetUnreadCount, "targetUnreadCount");
    displayer.display(this.type, "type");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.targetAccount, true);
    displayer.displaySimple(this.targetCount, true);
    displayer.displaySimple(this.targetUnreadCount, true);
    // The last field passes false and every earlier field passes true, so no separator follows the
    // final value.
    displayer.displaySimple(this.type, false);
  }
}
