/*
 * Holds a response made of a return code, optional error text and an optional list of GroupInf
 * entries, and converts it to and from JCE tags 0 to 2. A static one-element list is built on the
 * first read and reused as the element template for every later decode. Only tag 0 is required,
 * and writeTo skips whichever optional fields are null.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetUserGroupListResponse
  extends JceStruct
  implements Cloneable
{
  /**
   * This template is shared by every instance and is created lazily in readFrom. Its single
   * GroupInf entry tells read which element type to decode.
   */
  static ArrayList<GroupInf> cachedVtGroupList;
  public String errorstring = "";
  public int ret = 0;
  public ArrayList<GroupInf> vtGroupList = null;
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetUserGroupListResponse response = (GetUserGroupListResponse)other;
      // Compares all three fields, including vtGroupList, which stays null when tag 2 is absent.
      if ((JceUtil.equals(this.ret, response.ret)) && (JceUtil.equals(this.errorstring, response.errorstring)) && (JceUtil.equals(this.vtGroupList, response.vtGroupList))) {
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
    this.ret = stream.read(this.ret, 0, true);
    // Both errorstring and the group list are optional, so a reply holding only ret is valid.
    this.errorstring = stream.readString(1, false);
    if (cachedVtGroupList == null)
    {
      cachedVtGroupList = new ArrayList();
      GroupInf groupInf = new GroupInf();
      cachedVtGroupList.add(groupInf);
    }
    // false makes the list optional, so the field may end up without a list when tag 2 is missing.
    this.vtGroupList = ((ArrayList)stream.read(cachedVtGroupList, 2, false));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ret, 0);
    // These null guards match the optional reads, so an object with null fields round-trips with
    // only tag 0 written.
    if (this.errorstring != null) {
      stream.write(this.errorstring, 1);
    }
    if (this.vtGroupList != null) {
      stream.write(this.vtGroupList, 2);
    }
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.ret, "ret");
    displayer.display(this.errorstring, "errorstring");
    displayer.display(this.vtGroupList, "vtGroupList");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.errorstring, true);
    displayer.displaySimple(this.vtGroupList, false);
  }
}
