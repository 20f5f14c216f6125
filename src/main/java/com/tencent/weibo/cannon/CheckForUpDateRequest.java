/*
 * Carries three strings for an update-check request and encodes them as required JCE tags: 0 for
 * shortQUA, 1 for lc and 2 for ver. Callers fill the fields through the setters or directly before
 * calling writeTo. readFrom reads the same layout back, and the display methods print the fields
 * in that order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CheckForUpDateRequest
  extends JceStruct
  implements Cloneable
{
  public String lc;
  public String shortQUA;
  public String ver;
  
  /**
   * Fields start as empty strings rather than null, so an object written before any setter call
   * still has a value for every tag.
   */
  public CheckForUpDateRequest()
  {
    this.shortQUA = "";
    this.lc = "";
    this.ver = "";
  }
  
  public boolean equals(Object obj)
  {
    boolean result = false;
    if (obj != null)
    {
      CheckForUpDateRequest other = (CheckForUpDateRequest)obj;
      if ((JceUtil.equals(this.shortQUA, other.shortQUA)) && (JceUtil.equals(this.lc, other.lc)) && (JceUtil.equals(this.ver, other.ver))) {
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
    displayer.display(this.shortQUA, "shortQUA");
    displayer.display(this.lc, "lc");
    displayer.display(this.ver, "ver");
  }
  
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.shortQUA, true);
    displayer.displaySimple(this.lc, true);
    displayer.displaySimple(this.ver, false);
  }
  
  /**
   * All three tags are required, so readFrom fails on a stream missing any of them instead of
   * keeping the defaults.
   */
  public void readFrom(JceInputStream in)
  {
    this.shortQUA = in.readString(0, true);
    this.lc = in.readString(1, true);
    this.ver = in.readString(2, true);
  }
  
  /**
   * The setters store the value as given, with no checks.
   */
  public void setLc(String value)
  {
    this.lc = value;
  }
  
  public void setShortQUA(String value)
  {
    this.shortQUA = value;
  }
  
  public void setVer(String value)
  {
    this.ver = value;
  }
  
  public void writeTo(JceOutputStream out)
  {
    out.write(this.shortQUA, 0);
    out.write(this.lc, 1);
    out.write(this.ver, 2);
  }
}
