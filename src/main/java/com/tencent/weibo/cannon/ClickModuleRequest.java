/*
 * Carries a single required list of ModIndex entries as JCE tag 0. readFrom decodes it with a
 * static one-element template, writeTo writes it back under the same tag, and equals compares only
 * that list.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ClickModuleRequest
  extends JceStruct
  implements Cloneable
{
  /**
   * The template is built on the first readFrom and shared by all instances. Its single default
   * ModIndex tells the stream the struct type of each element.
   */
  static ArrayList<ModIndex> cache_vtClickModList;
  public ArrayList<ModIndex> vtClickModList = null;
  
  /**
   * A null argument gives false. Otherwise the result is JceUtil.equals on the two lists, and obj
   * must be a ClickModuleRequest for the cast to succeed.
   */
  public boolean equals(Object obj)
  {
    boolean result;
    if (obj == null)
    {
      result = false;
    }
    else
    {
      ClickModuleRequest other = (ClickModuleRequest)obj;
      result = JceUtil.equals(this.vtClickModList, other.vtClickModList);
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
    new JceDisplayer(sb, level).display(this.vtClickModList, "vtClickModList");
  }
  
  public void displaySimple(StringBuilder sb, int level)
  {
    // This passes false because the list is the only field, so no separator follows it.
    new JceDisplayer(sb, level).displaySimple(this.vtClickModList, false);
  }
  
  public void readFrom(JceInputStream in)
  {
    if (cache_vtClickModList == null)
    {
      cache_vtClickModList = new ArrayList<ModIndex>();
      ModIndex modIndex = new ModIndex();
      cache_vtClickModList.add(modIndex);
    }
    // The tag is required; the decoded list replaces vtClickModList, and a stream without tag 0
    // fails to read.
    this.vtClickModList = ((ArrayList)in.read(cache_vtClickModList, 0, true));
  }
  
  public void writeTo(JceOutputStream out)
  {
    out.write(this.vtClickModList, 0);
  }
}
