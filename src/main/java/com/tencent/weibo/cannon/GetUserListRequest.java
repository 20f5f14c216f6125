/*
 * Builds a paged user-list request around a host id, a user type, a page number, a page size and a
 * flag byte, and converts it to and from JCE tags 0 to 4. Setters cover four of the fields, while
 * doNotClearCounts is set only through the public field or readFrom. readFrom treats the first two
 * tags as required and the rest as optional, yet writeTo always writes all five.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetUserListRequest
  extends JceStruct
  implements Cloneable
{
  /**
   * No setter exists for this field, so callers assign it directly.
   */
  public byte doNotClearCounts = 0;
  public String hostId = "";
  public int pageNo = 0;
  public int pageSize = 0;
  public byte userType = 0;
  
  /**
   * Each setter only assigns its field. It performs no range checks, so a zero or negative page
   * value is stored as given.
   */
  public void setHostId(String hostId)
  {
    this.hostId = hostId;
  }
  
  public void setPageNo(int pageNo)
  {
    this.pageNo = pageNo;
  }
  
  public void setPageSize(int pageSize)
  {
    this.pageSize = pageSize;
  }
  
  public void setUserType(byte userType)
  {
    this.userType = userType;
  }
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetUserListRequest request = (GetUserListRequest)other;
      // All five fields take part, so two requests that differ only in paging are not equal.
      if ((JceUtil.equals(this.hostId, request.hostId)) && (JceUtil.equals(this.userType, request.userType)) && (JceUtil.equals(this.pageNo, request.pageNo)) && (JceUtil.equals(this.pageSize, request.pageSize)) && (JceUtil.equals(this.doNotClearCounts, request.doNotClearCounts))) {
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
    // hostId and userType are required, and each read receives its current field value so it
    // decodes the matching type.
    this.hostId = stream.readString(0, true);
    this.userType = stream.read(this.userType, 1, true);
    // false marks tags 2 to 4 as optional, so a request carrying only a host and a type is
    // accepted.
    this.pageNo = stream.read(this.pageNo, 2, false);
    this.pageSize = stream.read(this.pageSize, 3, false);
    this.doNotClearCounts = stream.read(this.doNotClearCounts, 4, false);
  }
  
  /**
   * Every field is written, including the optional ones. hostId is not null-checked, and it starts
   * as "".
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.hostId, 0);
    stream.write(this.userType, 1);
    stream.write(this.pageNo, 2);
    stream.write(this.pageSize, 3);
    stream.write(this.doNotClearCounts, 4);
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.hostId, "hostId");
    displayer.display(this.userType, "userType");
    displayer.display(this.pageNo, "pageNo");
    displayer.display(this.pageSize, "pageSize");
    displayer.display(this.doNotClearCounts, "doNotClearCounts");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.hostId, true);
    displayer.displaySimple(this.userType, true);
    displayer.displaySimple(this.pageNo, true);
    displayer.displaySimple(this.pageSize, true);
    // Only the last field passes false, and any field appended after it would need to take that
    // role.
    displayer.displaySimple(this.doNotClearCounts, false);
  }
}
