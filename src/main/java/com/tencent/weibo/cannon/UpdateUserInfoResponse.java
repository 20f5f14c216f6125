/*
 * Holds the reply to a profile update as a JCE struct: ret, an Account, retEx and an error string,
 * on tags 0 to 3. Tags 0 to 2 are required and only the error string is optional. readFrom passes
 * a sample Account to the stream for tag 1. It creates this static template on first use and
 * reuses it for every later read by any instance.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateUserInfoResponse extends JceStruct
  implements Cloneable
{
  /**
   * Template handed to the stream so it knows what type to decode at tag 1. It is created lazily
   * in readFrom and shared by every instance of this class.
   */
  static Account cache_account;
  public Account account;
  public String errorstring;
  public int ret;
  public byte retEx;

  /**
   * account starts null, unlike errorstring, which starts empty.
   */
  public UpdateUserInfoResponse()
  {
    this.ret = 0;
    this.account = null;
    this.retEx = 0;
    this.errorstring = "";
  }

  /**
   * Compares ret, account, retEx, then errorstring through JceUtil.equals, stopping at the first
   * difference. A null argument gives false.
   */
  public boolean equals(Object obj)
  {
    boolean result = false;
    if (obj != null)
    {
      UpdateUserInfoResponse other = (UpdateUserInfoResponse)obj;
      boolean sameRet = JceUtil.equals(this.ret, other.ret);
      if (sameRet)
      {
        boolean sameAccount = JceUtil.equals(this.account, other.account);
        if (sameAccount)
        {
          boolean sameRetEx = JceUtil.equals(this.retEx, other.retEx);
          if (sameRetEx)
          {
            boolean sameErrorString = JceUtil.equals(this.errorstring, other.errorstring);
            if (sameErrorString)
              result = true;
          }
        }
      }
    }
    return result;
  }

  public Account getAccount()
  {
    return this.account;
  }

  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }return 0;
  }

  /**
   * The template is created before the read of tag 1 because that read needs it. ret is read
   * first, keeping tag order.
   */
  public void readFrom(JceInputStream input)
  {
    this.ret = input.read(this.ret, 0, true);
    if (cache_account == null)
      cache_account = new Account();
    this.account = ((Account)input.read(cache_account, 1, true));
    this.retEx = input.read(this.retEx, 2, true);
    this.errorstring = input.readString(3, false);
  }

  /**
   * ret, account and retEx are written on every call, matching the required tags in readFrom.
   * errorstring is written only when not null.
   */
  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
    output.write(this.account, 1);
    output.write(this.retEx, 2);
    if (this.errorstring != null)
      output.write(this.errorstring, 3);
  }

  public Object clone()
  {
    Object copy = null;
    try
    {
      Object cloned = super.clone();
      copy = cloned;
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return copy;
  }

  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.ret, "ret");
    displayer.display(this.account, "account");
    displayer.display(this.retEx, "retEx");
    displayer.display(this.errorstring, "errorstring");
  }

  /**
   * The error string is the only field without a trailing separator.
   */
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.account, true);
    displayer.displaySimple(this.retEx, true);
    displayer.displaySimple(this.errorstring, false);
  }
}
