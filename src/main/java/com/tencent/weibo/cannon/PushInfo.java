/*
 * Holds a push item as a long id and three strings under JCE tags 0 to 3, with title the only
 * optional tag. readFrom and writeTo must agree on these tags. equals compares all four fields,
 * and the display methods list them in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PushInfo extends JceStruct implements Cloneable
{
  public String linkUrl = "";
  public String pushDesc = "";
  public String title = "";
  public long id = 0L;

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    PushInfo other = (PushInfo)obj;
    return (JceUtil.equals(this.id, other.id)) && (JceUtil.equals(this.pushDesc, other.pushDesc)) && (JceUtil.equals(this.linkUrl, other.linkUrl)) && (JceUtil.equals(this.title, other.title));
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
   * Tags 0 to 2 are read as required; title at tag 3 is read as optional.
   */
  public void readFrom(JceInputStream input)
  {
    this.id = input.read(this.id, 0, true);
    this.pushDesc = input.readString(1, true);
    this.linkUrl = input.readString(2, true);
    this.title = input.readString(3, false);
  }

  public void writeTo(JceOutputStream output)
  {
    output.write(this.id, 0);
    output.write(this.pushDesc, 1);
    output.write(this.linkUrl, 2);
    // Only title is skipped when null, matching its optional read; id, pushDesc and linkUrl are
    // always written.
    if (this.title != null)
      output.write(this.title, 3);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.id, "id");
    displayer.display(this.pushDesc, "pushDesc");
    displayer.display(this.linkUrl, "linkUrl");
    displayer.display(this.title, "title");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.id, true);
    displayer.displaySimple(this.pushDesc, true);
    displayer.displaySimple(this.linkUrl, true);
    displayer.displaySimple(this.title, false);
  }
}
