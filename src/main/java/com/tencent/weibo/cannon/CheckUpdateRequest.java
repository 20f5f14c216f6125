/*
 * Wraps a check-type byte and an optional list of UpdateReqInfo entries as JCE tags 0 and 1. The
 * list is optional in both directions: readFrom accepts a stream without tag 1, and writeTo omits
 * that tag when the list is null. Decoding the list relies on a static template holding one
 * default UpdateReqInfo.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CheckUpdateRequest
  extends JceStruct
  implements Cloneable
{
  /**
   * The template is built on the first readFrom and then shared by all instances. Its one default
   * UpdateReqInfo gives the stream the struct type to decode each element into.
   */
  static ArrayList<UpdateReqInfo> cache_updateReqList;
  public byte checkType = 0;
  public ArrayList<UpdateReqInfo> updateReqList = null;
  
  /**
   * Compares checkType and updateReqList. A null argument gives false, and any other argument must
   * be a CheckUpdateRequest.
   */
  public boolean equals(Object obj)
  {
    boolean result = false;
    if (obj != null)
    {
      CheckUpdateRequest other = (CheckUpdateRequest)obj;
      if ((JceUtil.equals(this.checkType, other.checkType)) && (JceUtil.equals(this.updateReqList, other.updateReqList))) {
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
    displayer.display(this.checkType, "checkType");
    displayer.display(this.updateReqList, "updateReqList");
  }
  
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.checkType, true);
    displayer.displaySimple(this.updateReqList, false);
  }
  
  public void readFrom(JceInputStream in)
  {
    this.checkType = in.read(this.checkType, 0, true);
    if (cache_updateReqList == null)
    {
      cache_updateReqList = new ArrayList<UpdateReqInfo>();
      UpdateReqInfo reqInfo = new UpdateReqInfo();
      cache_updateReqList.add(reqInfo);
    }
    // Tag 1 is optional here, so a stream carrying only the check type still reads without
    // failing.
    this.updateReqList = ((ArrayList)in.read(cache_updateReqList, 1, false));
  }
  
  public void writeTo(JceOutputStream out)
  {
    out.write(this.checkType, 0);
    // When the list is null, tag 1 is left out of the output, which readFrom on the other side
    // accepts.
    if (this.updateReqList != null) {
      out.write(this.updateReqList, 1);
    }
  }
}
