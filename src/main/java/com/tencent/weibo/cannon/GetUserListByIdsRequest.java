/*
 * Wraps a list of string ids as a request and encodes it as required JCE tag 0. A shared
 * one-element string list serves as the type template when decoding, and the constructor can set
 * the list directly.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetUserListByIdsRequest
  extends JceStruct
  implements Cloneable
{
  /**
   * Created on the first readFrom and shared by every instance. Its one empty-string entry is the
   * element-type template.
   */
  static ArrayList<String> cachedIds;
  public ArrayList<String> ids = null;
  
  public GetUserListByIdsRequest() {}
  
  /**
   * Stores the caller's list itself, so later changes the caller makes to that list show up in
   * this request.
   */
  public GetUserListByIdsRequest(ArrayList<String> ids)
  {
    this.ids = ids;
  }
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetUserListByIdsRequest request = (GetUserListByIdsRequest)other;
      result = JceUtil.equals(this.ids, request.ids);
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
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return copy;
  }
  
  public void readFrom(JceInputStream stream)
  {
    if (cachedIds == null)
    {
      cachedIds = new ArrayList();
      cachedIds.add("");
    }
    // The list is required, and writeTo writes it with no null check, while the no-argument
    // constructor leaves ids null.
    this.ids = ((ArrayList)stream.read(cachedIds, 0, true));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ids, 0);
  }
  
  public void display(StringBuilder builder, int level)
  {
    new JceDisplayer(builder, level).display(this.ids, "ids");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    // false marks ids as the last, and only, field.
    new JceDisplayer(builder, level).displaySimple(this.ids, false);
  }
}
