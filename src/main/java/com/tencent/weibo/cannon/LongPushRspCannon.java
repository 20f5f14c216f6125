/*
 * Holds the result of a long-push exchange as a JCE struct: user number, connection id, command,
 * push message id, result code and error text. Its tags start at 1, not 0. readFrom requires tags
 * 1, 2, 3 and 5 and treats pushMsgId (4) and sError (6) as optional. writeTo writes tags 1 to 5
 * unconditionally and sError only when it is non-null. equals compares the six fields in order,
 * and display and displaySimple print them.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongPushRspCannon
  extends JceStruct
  implements Cloneable
{
  /**
   * Numeric fields default to 0 and sError to empty, so a new instance encodes without null checks
   * on the numbers.
   */
  public int cmd = 0;
  public long connId = 0L;
  public int iResult = 0;
  public long pushMsgId = 0L;
  public String sError = "";
  public long uin = 0L;
  
  /**
   * Checks uin, connId, cmd, pushMsgId, iResult and then sError; result stays false for a null
   * argument or at the first field that differs.
   */
  public boolean equals(Object o)
  {
    boolean bool2 = false;
    boolean result = bool2;
    if (o != null)
    {
      o = (LongPushRspCannon)o;
      result = bool2;
      if (JceUtil.equals(this.uin, ((LongPushRspCannon)o).uin))
      {
        result = bool2;
        if (JceUtil.equals(this.connId, ((LongPushRspCannon)o).connId))
        {
          result = bool2;
          if (JceUtil.equals(this.cmd, ((LongPushRspCannon)o).cmd))
          {
            result = bool2;
            if (JceUtil.equals(this.pushMsgId, ((LongPushRspCannon)o).pushMsgId))
            {
              result = bool2;
              if (JceUtil.equals(this.iResult, ((LongPushRspCannon)o).iResult))
              {
                result = bool2;
                if (JceUtil.equals(this.sError, ((LongPushRspCannon)o).sError)) {
                  result = true;
                }
              }
            }
          }
        }
      }
    }
    return result;
  }
  
  /**
   * Prints a stack trace and yields 0 for every instance.
   */
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return 0;
  }
  
  /**
   * Every field except sError is a primitive, so the shallow Object.clone gives a copy whose
   * numbers change independently of the original.
   */
  public Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException cloneNotSupportedException)
    {
      assert false;
    }
    return copy;
  }
  
  /**
   * Passing the current field value picks the long or int overload of read, and for an optional
   * tag that value is what the field keeps when the tag is absent.
   */
  public void readFrom(JceInputStream jceInputStream)
  {
    this.uin = jceInputStream.read(this.uin, 1, true);
    this.connId = jceInputStream.read(this.connId, 2, true);
    this.cmd = jceInputStream.read(this.cmd, 3, true);
    // pushMsgId is optional on input: if tag 4 is missing, it keeps its prior value, which is 0 on
    // a new instance.
    this.pushMsgId = jceInputStream.read(this.pushMsgId, 4, false);
    this.iResult = jceInputStream.read(this.iResult, 5, true);
    this.sError = jceInputStream.readString(6, false);
  }
  
  public void writeTo(JceOutputStream jceOutputStream)
  {
    jceOutputStream.write(this.uin, 1);
    jceOutputStream.write(this.connId, 2);
    jceOutputStream.write(this.cmd, 3);
    // pushMsgId is always written, even though readFrom accepts input without it.
    jceOutputStream.write(this.pushMsgId, 4);
    jceOutputStream.write(this.iResult, 5);
    // A null sError leaves tag 6 out, which matches its optional read.
    if (this.sError != null) {
      jceOutputStream.write(this.sError, 6);
    }
  }
  
  public void display(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.display(this.uin, "uin");
    jceDisplayer.display(this.connId, "connId");
    jceDisplayer.display(this.cmd, "cmd");
    jceDisplayer.display(this.pushMsgId, "pushMsgId");
    jceDisplayer.display(this.iResult, "iResult");
    jceDisplayer.display(this.sError, "sError");
  }
  
  /**
   * Only the final field, sError, gets false as its flag.
   */
  public void displaySimple(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.displaySimple(this.uin, true);
    jceDisplayer.displaySimple(this.connId, true);
    jceDisplayer.displaySimple(this.cmd, true);
    jceDisplayer.displaySimple(this.pushMsgId, true);
    jceDisplayer.displaySimple(this.iResult, true);
    jceDisplayer.displaySimple(this.sError, false);
  }
}
