/*
 * Wraps a long-connection request as a JCE struct: a LongConnReqCannonHead under tag 0 and an
 * opaque byte array under tag 1, both required on decode. readFrom and writeTo use the same two
 * tags in the same order. display and displaySimple print the same pair. The two static templates
 * are created on the first decode and then shared by every instance.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongConnReqCannon extends JceStruct
  implements Cloneable
{
  /**
   * One-byte array shared by all instances; it is passed to the stream only so that tag 1 is
   * decoded as a byte array.
   */
  static byte[] cachedBody;
  static LongConnReqCannonHead cachedHeader;
  public byte[] body = null;
  public LongConnReqCannonHead header = null;

  @Override
  public boolean equals(Object object)
  {
    boolean equal = false;
    if (object != null)
    {
      LongConnReqCannon other = (LongConnReqCannon)object;
      if ((JceUtil.equals(this.header, other.header)) && (JceUtil.equals(this.body, other.body)))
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
    // Templates are built lazily on the first readFrom and reused by every later read on any
    // instance.
    if (cachedHeader == null)
      cachedHeader = new LongConnReqCannonHead();
    this.header = ((LongConnReqCannonHead)in.read(cachedHeader, 0, true));
    if (cachedBody == null)
    {
      cachedBody = new byte[1];
      cachedBody[0] = 0;
    }
    this.body = in.read(cachedBody, 1, true);
  }

  @Override
  public void writeTo(JceOutputStream out)
  {
    out.write(this.header, 0);
    // Tag numbers here must stay paired with those in readFrom, or data written by one side will
    // not decode on the other.
    out.write(this.body, 1);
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
    displayer.display(this.header, "header");
    displayer.display(this.body, "body");
  }

  @Override
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.header, true);
    displayer.displaySimple(this.body, false);
  }
}
