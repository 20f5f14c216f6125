/*
 * Encodes a tips message as three strings: tips at tag 0 and action at tag 1, both required, and
 * title at tag 2, which is optional. writeTo omits tag 2 when title is null, matching the optional
 * read, so a message without a title still round-trips. Equality compares all three strings.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongPushPushTipsRequest extends JceStruct
  implements Cloneable
{
  /**
   * All three strings start empty rather than null.
   */
  public String action = "";
  public String tips = "";
  public String title = "";

  @Override
  public boolean equals(Object object)
  {
    boolean equal = false;
    if (object != null)
    {
      LongPushPushTipsRequest other = (LongPushPushTipsRequest)object;
      if ((JceUtil.equals(this.tips, other.tips)) && (JceUtil.equals(this.action, other.action)) && (JceUtil.equals(this.title, other.title)))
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
    // Strings are read in tag order, 0 to 2, the same order writeTo uses.
    this.tips = in.readString(0, true);
    this.action = in.readString(1, true);
    // Optional, so a message carrying only tips and action still decodes.
    this.title = in.readString(2, false);
  }

  @Override
  public void writeTo(JceOutputStream out)
  {
    out.write(this.tips, 0);
    out.write(this.action, 1);
    // A null title writes nothing for tag 2, while an empty title writes tag 2 with an empty
    // string.
    if (this.title != null)
      out.write(this.title, 2);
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
    displayer.display(this.tips, "tips");
    displayer.display(this.action, "action");
    displayer.display(this.title, "title");
  }

  @Override
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    // tips and action pass true, and title, the last field, passes false.
    displayer.displaySimple(this.tips, true);
    displayer.displaySimple(this.action, true);
    displayer.displaySimple(this.title, false);
  }
}
