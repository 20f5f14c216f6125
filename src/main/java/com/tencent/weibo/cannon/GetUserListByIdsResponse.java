/*
 * Holds a response made of a return code, optional error text and a required list of Account
 * objects, and converts it to and from JCE tags 0 to 2. A static one-element list built on the
 * first read supplies the element type for decoding the accounts. writeTo guards only the optional
 * string and writes the list unconditionally.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetUserListByIdsResponse
  extends JceStruct
  implements Cloneable
{
  /**
   * This template is shared by all instances and is filled once, the first time readFrom finds it
   * null.
   */
  static ArrayList<Account> cachedAccounts;
  public ArrayList<Account> accounts = null;
  public String errorstring = "";
  public int ret = 0;
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetUserListByIdsResponse response = (GetUserListByIdsResponse)other;
      // Compares ret, errorstring and accounts together, and all three must match.
      if ((JceUtil.equals(this.ret, response.ret)) && (JceUtil.equals(this.errorstring, response.errorstring)) && (JceUtil.equals(this.accounts, response.accounts))) {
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
    // Optional, so the error text may be absent.
    this.errorstring = stream.readString(1, false);
    if (cachedAccounts == null)
    {
      cachedAccounts = new ArrayList();
      Account account = new Account();
      cachedAccounts.add(account);
    }
    // Required. Unlike the group-list response, this list must be present even though the error
    // text is optional.
    this.accounts = ((ArrayList)stream.read(cachedAccounts, 2, true));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ret, 0);
    // Only errorstring is null-checked. The accounts field starts as null, but the write below has
    // no guard.
    if (this.errorstring != null) {
      stream.write(this.errorstring, 1);
    }
    stream.write(this.accounts, 2);
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.ret, "ret");
    displayer.display(this.errorstring, "errorstring");
    displayer.display(this.accounts, "accounts");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.errorstring, true);
    displayer.displaySimple(this.accounts, false);
  }
}
