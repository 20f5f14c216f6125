/*
 * Wraps a pushed message as a JCE struct: a LongPushCannonHead under tag 0 and an opaque byte
 * array under tag 1, both required on decode. readFrom fills header and body from the stream,
 * using static templates created on the first call and shared by all instances. writeTo emits the
 * same tags in the same order. getHeader is the only accessor.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongPushCannon extends JceStruct
  implements Cloneable
{
  /**
   * One zero byte, shared across instances, that marks tag 1 as a byte array for the stream.
   */
  static byte[] cachedBody;
  static LongPushCannonHead cachedHeader;
  public byte[] body = null;
  public LongPushCannonHead header = null;

  @Override
  public boolean equals(Object object)
  {
    boolean equal = false;
    if (object != null)
    {
      LongPushCannon other = (LongPushCannon)object;
      if ((JceUtil.equals(this.header, other.header)) && (JceUtil.equals(this.body, other.body)))
        equal = true;
    }
    return equal;
  }

  /**
   * Returns the field directly; it is null until readFrom runs or a caller assigns it.
   */
  public LongPushCannonHead getHeader()
  {
    return this.header;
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
    // Templates are made once, on the first decode, and reused by every instance after that.
    if (cachedHeader == null)
      cachedHeader = new LongPushCannonHead();
    this.header = ((LongPushCannonHead)in.read(cachedHeader, 0, true));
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
    // Must keep tags 0 and 1 in step with readFrom.
    out.write(this.header, 0);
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
