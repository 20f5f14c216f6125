/*
 * Builds a paged account search request from a keyword, a page size and a page number. Callers
 * fill these through the setters or the public fields, and writeTo then encodes them as tags 0 to
 * 2. readFrom decodes the same three tags as required, and equals and the display methods cover
 * the same fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SearchAccountRequest extends JceStruct
  implements Cloneable
{
  public String keyword = "";
  public int pSize = 0;
  public int pNo = 0;

  /**
   * Plain assignment with no check, so a null keyword or a zero or negative pSize or pNo is kept
   * as given and later written as is.
   */
  public void setKeyword(String keyword)
  {
    this.keyword = keyword;
  }

  public void setPSize(int pSize)
  {
    this.pSize = pSize;
  }

  public void setPNo(int pNo)
  {
    this.pNo = pNo;
  }

  /**
   * Returns true only when keyword, pSize and pNo all match.
   */
  public boolean equals(Object other)
  {
    boolean equal = false;
    if (other != null)
    {
      SearchAccountRequest request = (SearchAccountRequest)other;
      if ((JceUtil.equals(this.keyword, request.keyword)) && (JceUtil.equals(this.pSize, request.pSize)) && (JceUtil.equals(this.pNo, request.pNo)))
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
   * Returns super.clone(); with assertions disabled, a CloneNotSupportedException makes it return
   * null.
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
    displayer.display(this.pSize, "pSize");
    displayer.display(this.pNo, "pNo");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.keyword, true);
    displayer.displaySimple(this.pSize, true);
    displayer.displaySimple(this.pNo, false);
  }

  /**
   * Every tag is required, so a stream lacking any of tags 0 to 2 fails to decode.
   */
  public void readFrom(JceInputStream stream)
  {
    this.keyword = stream.readString(0, true);
    this.pSize = stream.read(this.pSize, 1, true);
    this.pNo = stream.read(this.pNo, 2, true);
  }

  /**
   * Writes the three fields in the tag order readFrom expects.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.keyword, 0);
    stream.write(this.pSize, 1);
    stream.write(this.pNo, 2);
  }
}
