/*
 * Wraps a long-connection response as a JCE struct: a LongConnRspCannonHead under tag 0 and an
 * opaque byte array under tag 1, both required on decode. readFrom and writeTo mirror each other's
 * tags. The static header and body templates are created on the first decode and then shared by
 * all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongConnRspCannon extends JceStruct
  implements Cloneable
{
  /**
   * Single zero byte shared by every instance; it only tells the stream that tag 1 holds a byte
   * array.
   */
  static byte[] cachedBody;
  static LongConnRspCannonHead cachedHeader;
  public byte[] body = null;
  public LongConnRspCannonHead header = null;

  @Override
  public boolean equals(Object object)
  {
    boolean equal = false;
    if (object != null)
    {
      LongConnRspCannon other = (LongConnRspCannon)object;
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
    // Created on the first readFrom only, and reused by each later call.
    if (cachedHeader == null)
      cachedHeader = new LongConnRspCannonHead();
    // The cast relies on the stream decoding tag 0 as the type of the template it is handed.
    this.header = ((LongConnRspCannonHead)in.read(cachedHeader, 0, true));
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
    // Body bytes are written as given, after the header, matching the read order.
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
