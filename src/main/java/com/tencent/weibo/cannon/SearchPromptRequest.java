/*
 * Encodes and decodes a search prompt request made of a keyword and a page size. readFrom takes
 * both as required tags 0 and 1, and writeTo always writes both in that order. equals compares the
 * two fields, clone delegates to the superclass, and the display methods print the fields either
 * with their names or as a single separated line.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SearchPromptRequest extends JceStruct
  implements Cloneable
{
  public String keyword = "";
  public int pageSize = 0;

  /**
   * Returns true only when keyword and pageSize both match through JceUtil.equals.
   */
  public boolean equals(Object other)
  {
    boolean equal = false;
    if (other != null)
    {
      SearchPromptRequest request = (SearchPromptRequest)other;
      if ((JceUtil.equals(this.keyword, request.keyword)) && (JceUtil.equals(this.pageSize, request.pageSize)))
        equal = true;
    }
    return equal;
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

  /**
   * Returns super.clone(); with assertions disabled, a CloneNotSupportedException leaves null as
   * the result.
   */
  public Object clone()
  {
    Object result = null;
    try
    {
      Object cloned = super.clone();
      result = cloned;
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return result;
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.keyword, "keyword");
    displayer.display(this.pageSize, "pageSize");
  }

  /**
   * pageSize passes false so no separator follows the last value.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.keyword, true);
    displayer.displaySimple(this.pageSize, false);
  }

  /**
   * Both tags are required, so a stream missing either one fails to decode.
   */
  public void readFrom(JceInputStream stream)
  {
    this.keyword = stream.readString(0, true);
    this.pageSize = stream.read(this.pageSize, 1, true);
  }

  /**
   * Tag numbers here must match readFrom's 0 and 1.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.keyword, 0);
    stream.write(this.pageSize, 1);
  }
}
