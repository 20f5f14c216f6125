/*
 * Holds the answer to an update check: a return code, version, name, time, size, URL, md5 and a
 * long and short description, under JCE tags 0 to 8. Only tag 0 (ret) is required when reading.
 * writeTo matches that optionality: the two int fields are always written, and each string is
 * written only when it is non-null. A string left null therefore produces no tag at all rather
 * than an empty value.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CheckForUpDateResponse
  extends JceStruct
  implements Cloneable
{
  public String descr;
  public String md5;
  public String name;
  public int ret;
  public int size;
  public String shortDesc;
  public String time;
  public String url;
  public String ver;
  
  /**
   * Strings start empty rather than null, so a freshly built response writes all nine tags.
   */
  public CheckForUpDateResponse()
  {
    this.ret = 0;
    this.ver = "";
    this.name = "";
    this.time = "";
    this.size = 0;
    this.url = "";
    this.md5 = "";
    this.descr = "";
    this.shortDesc = "";
  }
  
  /**
   * Compares all nine fields in tag order. A null argument gives false, and any other argument
   * must be a CheckForUpDateResponse.
   */
  public boolean equals(Object obj)
  {
    boolean result = false;
    if (obj != null)
    {
      CheckForUpDateResponse other = (CheckForUpDateResponse)obj;
      if ((JceUtil.equals(this.ret, other.ret)) && (JceUtil.equals(this.ver, other.ver)) && (JceUtil.equals(this.name, other.name)) && (JceUtil.equals(this.time, other.time)) && (JceUtil.equals(this.size, other.size)) && (JceUtil.equals(this.url, other.url)) && (JceUtil.equals(this.md5, other.md5)) && (JceUtil.equals(this.descr, other.descr)) && (JceUtil.equals(this.shortDesc, other.shortDesc))) {
        result = true;
      }
    }
    return result;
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
  
  public Object clone()
  {
    Object copy = null;
    try
    {
      Object cloned = super.clone();
      copy = cloned;
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return copy;
  }
  
  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.ret, "ret");
    displayer.display(this.ver, "ver");
    displayer.display(this.name, "name");
    displayer.display(this.time, "time");
    displayer.display(this.size, "size");
    displayer.display(this.url, "url");
    displayer.display(this.md5, "md5");
    displayer.display(this.descr, "descr");
    displayer.display(this.shortDesc, "shortDesc");
  }
  
  /**
   * Only shortDesc passes false, as the final field, so no separator follows it.
   */
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.ver, true);
    displayer.displaySimple(this.name, true);
    displayer.displaySimple(this.time, true);
    displayer.displaySimple(this.size, true);
    displayer.displaySimple(this.url, true);
    displayer.displaySimple(this.md5, true);
    displayer.displaySimple(this.descr, true);
    displayer.displaySimple(this.shortDesc, false);
  }
  
  /**
   * Only ret must be present. The int fields fall back to their current values when absent, and
   * each string field takes whatever readString returns for its optional tag.
   */
  public void readFrom(JceInputStream in)
  {
    this.ret = in.read(this.ret, 0, true);
    this.ver = in.readString(1, false);
    this.name = in.readString(2, false);
    this.time = in.readString(3, false);
    this.size = in.read(this.size, 4, false);
    this.url = in.readString(5, false);
    this.md5 = in.readString(6, false);
    this.descr = in.readString(7, false);
    this.shortDesc = in.readString(8, false);
  }
  
  /**
   * ret and size are primitives and are always written. Each string tag is skipped when its field
   * is null, which readFrom accepts because tags 1 to 8 are optional there.
   */
  public void writeTo(JceOutputStream out)
  {
    out.write(this.ret, 0);
    if (this.ver != null) {
      out.write(this.ver, 1);
    }
    if (this.name != null) {
      out.write(this.name, 2);
    }
    if (this.time != null) {
      out.write(this.time, 3);
    }
    out.write(this.size, 4);
    if (this.url != null) {
      out.write(this.url, 5);
    }
    if (this.md5 != null) {
      out.write(this.md5, 6);
    }
    if (this.descr != null) {
      out.write(this.descr, 7);
    }
    if (this.shortDesc != null) {
      out.write(this.shortDesc, 8);
    }
  }
}
