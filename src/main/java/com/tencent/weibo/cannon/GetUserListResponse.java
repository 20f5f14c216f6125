/*
 * Holds a paged reply made of a return code, a total count, a required list of SimpleAccount
 * objects and optional error text, and converts it to and from JCE tags 0 to 3. A static
 * one-element list created on the first read is reused as the element template for every later
 * decode. writeTo follows the same tag order and skips the error text only when it is null.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetUserListResponse
  extends JceStruct
  implements Cloneable
{
  /**
   * This template is shared by every instance, and its single SimpleAccount sets the element type
   * for tag 2.
   */
  static ArrayList<SimpleAccount> cachedAccountList;
  public ArrayList<SimpleAccount> accountList = null;
  public String errorstring = "";
  public int ret = 0;
  public int total = 0;
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetUserListResponse response = (GetUserListResponse)other;
      // Compares all four fields, and returns true only if every one of them matches.
      if ((JceUtil.equals(this.ret, response.ret)) && (JceUtil.equals(this.total, response.total)) && (JceUtil.equals(this.accountList, response.accountList)) && (JceUtil.equals(this.errorstring, response.errorstring))) {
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
    // total is required, like ret. It is a separate field from the length of accountList.
    this.total = stream.read(this.total, 1, true);
    if (cachedAccountList == null)
    {
      cachedAccountList = new ArrayList();
      SimpleAccount simpleAccount = new SimpleAccount();
      cachedAccountList.add(simpleAccount);
    }
    // Required, so the list must be present even when it holds no entries.
    this.accountList = ((ArrayList)stream.read(cachedAccountList, 2, true));
    // The error text comes last here, at tag 3, unlike the other responses, which place it at tag
    // 1 or 2.
    this.errorstring = stream.readString(3, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ret, 0);
    stream.write(this.total, 1);
    stream.write(this.accountList, 2);
    // This is the only optional field, so it is the only one with a null check.
    if (this.errorstring != null) {
      stream.write(this.errorstring, 3);
    }
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.ret, "ret");
    displayer.display(this.total, "total");
    displayer.display(this.accountList, "accountList");
    displayer.display(this.errorstring, "errorstring");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.total, true);
    displayer.displaySimple(this.accountList, true);
    displayer.displaySimple(this.errorstring, false);
  }
}
