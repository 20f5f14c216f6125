/*
 * Carries an account id, a long message id and two tag names as a JCE struct. writeTo writes them
 * and readFrom reads them under tags 0 to 3, with every field required on read. equals compares
 * all four fields, and hashCode returns 0 for every instance.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MoveImageTagMsgRequest extends JceStruct
  implements Cloneable
{
  public String accountId = "";
  public long msgId = 0L;
  public String srcTagName = "";
  public String dstTagName = "";

  public final boolean equals(Object o)
  {
    boolean bret = false;
    if (o != null)
    {
      MoveImageTagMsgRequest other = (MoveImageTagMsgRequest)o;
      bret = (JceUtil.equals(this.accountId, other.accountId)) && (JceUtil.equals(this.msgId, other.msgId)) && (JceUtil.equals(this.srcTagName, other.srcTagName)) && (JceUtil.equals(this.dstTagName, other.dstTagName));
    }
    return bret;
  }

  /**
   * Prints a stack trace on every call and returns 0, so equal requests hash alike.
   */
  public final int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    } catch (Exception ex) {
      ex.printStackTrace();
    }return 0;
  }

  /**
   * Makes a shallow copy through Object.clone. The fields are immutable strings and a long, so the
   * copy acts independently of the original.
   */
  public final Object clone()
  {
    Object o = null;
    try {
      o = super.clone();
    } catch (CloneNotSupportedException ex) {
      assert (false);
    }
    return o;
  }

  public final void writeTo(JceOutputStream _os)
  {
    _os.write(this.accountId, 0);
    _os.write(this.msgId, 1);
    _os.write(this.srcTagName, 2);
    _os.write(this.dstTagName, 3);
  }

  public final void readFrom(JceInputStream _is)
  {
    this.accountId = _is.readString(0, true);
    // The current msgId is passed so that the long overload of read is chosen. Because the tag is
    // required, the value comes from the stream.
    this.msgId = _is.read(this.msgId, 1, true);
    this.srcTagName = _is.readString(2, true);
    this.dstTagName = _is.readString(3, true);
  }

  public final void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.accountId, "accountId");
    _ds.display(this.msgId, "msgId");
    _ds.display(this.srcTagName, "srcTagName");
    _ds.display(this.dstTagName, "dstTagName");
  }

  public final void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.accountId, true);
    _ds.displaySimple(this.msgId, true);
    _ds.displaySimple(this.srcTagName, true);
    _ds.displaySimple(this.dstTagName, false);
  }
}
