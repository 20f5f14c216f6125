/*
 * Carries the header of a pushed message. gzip, uin, connId and cmd are required tags 0 to 3, and
 * pushMsgId is the optional tag 4. writeTo leaves tag 4 out when pushMsgId is null, and readFrom
 * marks it optional, so headers with and without a message id both round-trip. LongPushCannon
 * nests this struct under its tag 0.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongPushCannonHead extends JceStruct
  implements Cloneable
{
  public int cmd = 0;
  public long connId = 0L;
  public boolean gzip = false;
  public String pushMsgId = "";
  public long uin = 0L;

  @Override
  public boolean equals(Object object)
  {
    boolean equal = false;
    if (object != null)
    {
      LongPushCannonHead other = (LongPushCannonHead)object;
      if ((JceUtil.equals(this.gzip, other.gzip)) && (JceUtil.equals(this.uin, other.uin)) && (JceUtil.equals(this.connId, other.connId)) && (JceUtil.equals(this.cmd, other.cmd)) && (JceUtil.equals(this.pushMsgId, other.pushMsgId)))
        equal = true;
    }
    return equal;
  }

  @Override
  public int hashCode()
  {
    // Every instance hashes to 0, with a stack trace printed on each call.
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
    // Tags run 0 to 4 in both readFrom and writeTo. Here gzip is tag 0, not tag 2 as in the
    // request header.
    this.gzip = in.read(this.gzip, 0, true);
    this.uin = in.read(this.uin, 1, true);
    this.connId = in.read(this.connId, 2, true);
    this.cmd = in.read(this.cmd, 3, true);
    // Only tag 4 is optional, so a push without a message id still decodes.
    this.pushMsgId = in.readString(4, false);
  }

  @Override
  public void writeTo(JceOutputStream out)
  {
    out.write(this.gzip, 0);
    out.write(this.uin, 1);
    out.write(this.connId, 2);
    out.write(this.cmd, 3);
    // A null id omits tag 4 entirely; for example, a header with pushMsgId null writes only tags 0
    // to 3. An empty id still writes tag 4.
    if (this.pushMsgId != null)
      out.write(this.pushMsgId, 4);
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
    displayer.display(this.gzip, "gzip");
    displayer.display(this.uin, "uin");
    displayer.display(this.connId, "connId");
    displayer.display(this.cmd, "cmd");
    displayer.display(this.pushMsgId, "pushMsgId");
  }

  @Override
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    // Each field passes true except pushMsgId, the last, which passes false.
    displayer.displaySimple(this.gzip, true);
    displayer.displaySimple(this.uin, true);
    displayer.displaySimple(this.connId, true);
    displayer.displaySimple(this.cmd, true);
    displayer.displaySimple(this.pushMsgId, false);
  }
}
